/*
 * Handles the entrance overlay. When the overlay hides, the add button becomes visible again. The
 * add callback opens result inquiry. The first entrance requires login and then opens the
 * signup-by-code page through SignupCodeCallback. The second entrance does nothing. Clicks are
 * tracked with indices 1 and 2.
 */
package com.welvodex.dongle.mainpage.view;

import android.view.View;

import com.welvodex.dongle.common.customview.EntranceCallback;
import com.welvodex.dongle.login.view.LoginUtil;
import com.welvodex.dongle.sports.view.ResultInquiryActivity;
import com.welvodex.dongle.util.EventTracker;

/**
 * 主页的“添加”按钮点击之后，
 * 显示（快捷入口浮层）EntranceView后的按钮点击响应。
 */
class EntranceButtonListener implements EntranceCallback {
	final MainActivity activity;
	EntranceButtonListener(MainActivity act) {
		activity = act;
	}

	@Override
	public void onHidden() {
		activity.addButton.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onAddClick() {
		EventTracker.trackHomePageEntrance(activity, 1);
		activity.startActivity(ResultInquiryActivity.createIntent(activity));
	}

	@Override
	public void onEntrance1Click() {//赛事邀请码
		EventTracker.trackHomePageEntrance(activity, 2);
		LoginUtil.requireLogin(activity, new SignupCodeCallback(this));
	}
	@Override
	public void onEntrance2Click() {
	}
	
}
