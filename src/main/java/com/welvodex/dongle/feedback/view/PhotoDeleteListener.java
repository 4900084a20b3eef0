/*
 * Set as the photo dialog's cancel callback only when the tapped cell is a photo. It calls
 * updatePickTipVisibility, which removes that photo.
 */
package com.welvodex.dongle.feedback.view;

class PhotoDeleteListener implements com.welvodex.dongle.common.customview.CancelCallback {
	final FeedbackActivity activity;

	PhotoDeleteListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.updatePickTipVisibility();
	}
}
