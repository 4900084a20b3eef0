/*
 * Debounced click handler for the back view. It calls doFinish, which saves the draft and closes
 * the screen; the debounce drops rapid repeat clicks.
 */
package com.welvodex.dongle.feedback.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishClickListener extends DebouncingOnClickListener {
	final FeedbackActivityBinder binding;
	final FeedbackActivity activity;

	FinishClickListener(FeedbackActivityBinder binding, FeedbackActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.doFinish();
	}
}
