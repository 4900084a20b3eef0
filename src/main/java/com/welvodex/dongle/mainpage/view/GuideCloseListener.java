/*
 * Hides the whole guide overlay; MainActivity attaches it only to the last guide page's image.
 */
package com.welvodex.dongle.mainpage.view;

import android.view.View;

/***
 * 引导页面
 */
class GuideCloseListener implements View.OnClickListener {
	final MainActivity activity;
	
	GuideCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}
}
