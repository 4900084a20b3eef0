/*
 * Runnable posted to the UI thread after a successful upload response; it hides the loading view
 * on the presenter's upload activity.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneUploadActivity;

class UploadEndRunnable implements Runnable {

	final SignupActivityBinder uploadCallback;

	UploadEndRunnable(SignupActivityBinder uploadCallback) {
		this.uploadCallback = uploadCallback;
	}
	@Override
	public void run() {
		((RunDoneUploadActivity) uploadCallback.presenter.context).hideLoading();
	}
}
