package com.welvodex.dongle.mainpage.view;

import android.view.ViewTreeObserver;

/**
 * Workaround for popping up the entrance shortcuts,
 * as the view needs time to obtain the positions of its child views.
 */
class EntranceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;
	
	EntranceLayoutListener(MainActivity act) {
		activity = act;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removed before expanding, so expansion runs once and not on every later layout pass.
		activity.entranceView.getViewTreeObserver()
			.removeOnGlobalLayoutListener(this);
		activity.entranceView.expandEntrances();
	}
}
