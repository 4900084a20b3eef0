/*
 * Declares a plan countdown screen whose only behavior is the launch helper, which starts it from
 * the given activity with no extras; getLayoutId returns 0, buildTitle returns false and doCreate
 * does nothing.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;

import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.common.widget.TitleBar;

/**
 * 计划的倒计时界面
 */
public class TrainPlanCountDownActivity extends BaseActivity {

	/**
	 * 自定义加载的方式
	 * 
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, TrainPlanCountDownActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected boolean buildTitle(TitleBar bar) {
		return false;
	}

	@Override
	protected void doCreate() {

	}

}
