/*
 * Declares the training plan data screen, started by lunch, that inflates activity_trainplan_data
 * and builds no title bar through its base class. It keeps text views for the plan title and
 * address, continuous and total training days, today's time, and a minute, action and calorie view
 * for each of reShen, paoBu and laShen. The private findViewById() binds all of these by id, and
 * doCreate is empty.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.common.widget.TitleBar;

/**
 * 训练计划的数据界面
 */
public class TrainPlanDataActivity extends BaseActivity {

	/**
	 * 自定义页面加载
	 */
	public static void lunch(Activity activity) {
		// No extras are put on the intent, so this screen gets no plan id from its caller.
		Intent intent = new Intent(activity, TrainPlanDataActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 文本控件
	 */
	private TextView textView_plan_title;
	private TextView textView_plan_address;
	private TextView textView_train_continueDay;
	private TextView textView_train_allDay;

	private TextView textView_time_today;
	private TextView textView_minute_reShen;
	private TextView textView_action_reShen;
	private TextView textView_calorie_reShen;

	private TextView textView_minute_paoBu;
	private TextView textView_action_paoBu;
	private TextView textView_calorie_paoBu;

	private TextView textView_minute_laShen;
	private TextView textView_action_laShen;
	private TextView textView_calorie_laShen;

	@Override
	protected int getLayoutId() {

		return R.layout.activity_trainplan_data;
	}

	@Override
	protected boolean buildTitle(TitleBar bar) {
		return false;
	}

	@Override
	protected void doCreate() {
	}

	/**
	 * Taking no arguments, this overloads rather than overrides Activity's findViewById(int); each
	 * call inside resolves to the int version and casts its result to TextView.
	 */
	private void findViewById() {
		textView_time_today = (TextView) findViewById(R.id.textView_time_today);

		textView_minute_reShen = (TextView) findViewById(R.id.textView_minute_reShen);
		textView_action_reShen = (TextView) findViewById(R.id.textView_action_reShen);
		textView_calorie_reShen = (TextView) findViewById(R.id.textView_calorie_reShen);

		textView_minute_paoBu = (TextView) findViewById(R.id.textView_minute_paoBu);
		textView_action_paoBu = (TextView) findViewById(R.id.textView_action_paoBu);
		textView_calorie_paoBu = (TextView) findViewById(R.id.textView_calorie_paoBu);

		textView_minute_laShen = (TextView) findViewById(R.id.textView_minute_laShen);
		textView_action_laShen = (TextView) findViewById(R.id.textView_action_laShen);
		textView_calorie_laShen = (TextView) findViewById(R.id.textView_calorie_laShen);

		textView_plan_title = (TextView) findViewById(R.id.textView_plan_title);
		textView_plan_address = (TextView) findViewById(R.id.textView_plan_address);
		textView_train_continueDay = (TextView) findViewById(R.id.textView_train_continueDay);
		textView_train_allDay = (TextView) findViewById(R.id.textView_train_allDay);

	}
}
