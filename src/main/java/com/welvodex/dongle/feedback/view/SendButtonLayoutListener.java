/*
 * Runs once after the first layout to push the send button down by the free space left in the
 * container. The free height is the container height minus 51dp minus the form content height. It
 * is clamped at zero and added to the button's existing top margin.
 */
package com.welvodex.dongle.feedback.view;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

class SendButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FeedbackActivity activity;

	SendButtonLayoutListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener is removed right away, so the margin is added once and not on every later
		// layout pass.
		activity.llFeedbackContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.btnSend.getLayoutParams();
		// E.g. a 1200px container, 51dp as 153px, and 700px of content give 347px of extra margin.
		int height = activity.findViewById(R.id.ll_container).getHeight() - AppUtils.dipToPx(activity, 51.0F) - activity.llFeedbackContent.getHeight();
		params.topMargin += Math.max(0, height);
		activity.btnSend.setLayoutParams(params);
	}
}
