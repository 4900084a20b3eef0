/*
 * Runnable posted to the UI thread when the upload request starts; it shows the loading view on
 * the presenter's upload activity.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneUploadActivity;

class UploadStartRunnable implements Runnable {

	final SignupActivityBinder uploadCallback;

	UploadStartRunnable(SignupActivityBinder uploadCallback) {
		this.uploadCallback = uploadCallback;
	}
	@Override
	public void run() {
		((RunDoneUploadActivity) uploadCallback.presenter.context).showLoading();
	}
}
