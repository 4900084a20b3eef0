/*
 * Entry screen of the training-plan module: on every resume it asks the server for the current
 * user's skip value and shows a progress dialog until a message arrives. The handler stores that
 * value in skip, and tapping the add image then opens TrainPlanMyApplyActivity for 0 or
 * TrainPlanAddActivity for 1. Both the back view and the back key open MainActivity with
 * "skipmain" set to 1 and finish.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.UserIsSkipJsonModel;
import com.welvodex.dongle.service.model.UserIsSkipModel;
import com.loopj.android.http.RequestParams;

/**
 * 此为训练计划的模块首页
 */
public class TrainPlanActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private ImageView imageView;
	/**
	 * What code passed with the request and matched in the handler.
	 */
	private int REQUEST_SUCCESS_WHAT = 999;
	/**
	 * Stays 0 until a response sets it, so a tap before then opens TrainPlanMyApplyActivity.
	 */
	private int skip = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_trainplan;
	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void doCreate() {
		TitleBarColorUtils.setTitleBarSystemBg(this, 0,
				R.id.rl_tran);
		initView();
		// Hidden by the handler on any message and in onDestroy.
		showProgressDialog("正在加载", this);
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		String user_is_skip = UrlHosts.getHttpRunAddress()
				+ InterfaceRoute.USER_IS_SKIP;
		RequestParams params = new RequestParams();
		// The user id is sent both as the first argument and as the "userId" parameter.
		params.put("userId", UserInfoConfig.getId(TrainPlanActivity.this));
		RequestDataFeng.autoParseRequestFeng(
				UserInfoConfig.getId(TrainPlanActivity.this), params,
				user_is_skip, UserIsSkipModel.class, handler,
				REQUEST_SUCCESS_WHAT);
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.imageView_trainplan_add);
		back = (LinearLayout) findViewById(R.id.back_trainplan);
		setListener();
	}

	private void setListener() {
		imageView.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_trainplan:
			/**
			 * 要回到首页
			 */
			Intent intentContentOne = new Intent(TrainPlanActivity.this,
					MainActivity.class);
			intentContentOne.putExtra("skipmain", 1);
			startActivity(intentContentOne);
			finish();
			break;
		case R.id.imageView_trainplan_add:
			// Any value other than 0 or 1 opens nothing.
			if (skip == 0) {
				/**
				 * 去我的申请界面-小白版本
				 */
				Intent intent_myapply = new Intent(TrainPlanActivity.this,
						TrainPlanMyApplyActivity.class);
				startActivity(intent_myapply);

			} else if (skip == 1) {
				/**
				 * 去创建训练计划界面
				 */
				Intent intent = new Intent(TrainPlanActivity.this,
						TrainPlanAddActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == REQUEST_SUCCESS_WHAT) {
				UserIsSkipModel userIsSkip = (UserIsSkipModel) msg.obj;
				if (userIsSkip != null) {
					UserIsSkipJsonModel skipJson = userIsSkip.getData();
					if (skipJson != null) {
						// Updated only when both the model and its data are non-null; otherwise
						// the previous value is kept.
						skip = skipJson.getIsSkip();
					}
				}
			} else if (msg.what == 0) {

			}

			// Runs for every message, whatever its what code, so the dialog also closes when the
			// request's message is not a success.
			hideDialog();
		};
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intentContentOne = new Intent(TrainPlanActivity.this,
				MainActivity.class);
		intentContentOne.putExtra("skipmain", 1);
		startActivity(intentContentOne);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if the activity is destroyed before any response arrives.
		hideDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each return to the foreground, right after doCreate the first time, so skip is
		// refreshed after coming back from the screens opened here.
		initData();
	}

}
