/*
 * Forwards a long press on the bound view to the activity's copyQq and returns its result, which
 * is true, so the press counts as handled.
 */
package com.welvodex.dongle.feedback.view;

import android.view.View;

class CopyQqLongClickListener implements View.OnLongClickListener {
	final FeedbackActivityBinder binding;
	final FeedbackActivity activity;

	CopyQqLongClickListener(FeedbackActivityBinder binding, FeedbackActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		return activity.copyQq();
	}
}
