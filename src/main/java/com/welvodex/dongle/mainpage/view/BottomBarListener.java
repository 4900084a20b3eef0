/*
 * Turns the bottom bar's three touch callbacks into main-screen actions and logs each one as a
 * bottom-bar click with index 0, 1 or 2. Touch-down shows the add button and the sports_list tab.
 * Touch-up starts a temporary run log and then MainActivity.startRun. Touch-cancel hides the add
 * button and shows the me tab.
 */
package com.welvodex.dongle.mainpage.view;

import android.view.View;

import com.welvodex.dongle.common.customview.TouchStateListener;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.util.EventTracker;

/**
 * Handles the clicks on {@link com.welvodex.dongle.common.customview.BottomBar}
 * of the main activity.
 */
class BottomBarListener implements TouchStateListener {
	final MainActivity activity;
	
	BottomBarListener(MainActivity act) {
		activity = act;
	}
	
	@Override
	public void onTouchDown() {
		activity.addButton.setVisibility(View.VISIBLE);
		EventTracker.trackBottomBarClick(activity, 0);
		activity.switchTab("sports_list");
	}
	
	@Override
	public void onTouchUp() {
		EventTracker.trackBottomBarClick(activity, 1);
		RunOperationLog.getInstance().startTempLog();
		activity.startRun();
	}
	
	@Override
	public void onTouchCancel() {
		activity.addButton.clearAnimation();
		activity.addButton.setVisibility(View.GONE);
		EventTracker.trackBottomBarClick(activity, 2);
		activity.switchTab("me");
	}

}
