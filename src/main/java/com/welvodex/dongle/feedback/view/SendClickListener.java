/*
 * Debounced click handler for the send button that calls feedSend. Rapid repeat taps are dropped,
 * so a quick double tap sends once.
 */
package com.welvodex.dongle.feedback.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendClickListener extends DebouncingOnClickListener {
	final FeedbackActivityBinder binding;
	final FeedbackActivity activity;

	SendClickListener(FeedbackActivityBinder binding, FeedbackActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.feedSend();
	}
}
