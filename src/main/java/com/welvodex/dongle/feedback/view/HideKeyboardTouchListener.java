/*
 * Hides the soft keyboard on any touch, and returns false so the touch still reaches normal
 * scrolling and clicks.
 */
package com.welvodex.dongle.feedback.view;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final FeedbackActivity activity;

	HideKeyboardTouchListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.hideSoftInput();
		return false;
	}
}
