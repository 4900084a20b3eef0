/*
 * Routes the photo dialog's choice by index: 0 starts the camera path and 1 the gallery path, each
 * through its permission request. Any other index does nothing.
 */
package com.welvodex.dongle.feedback.view;

class PhotoSourceListener implements com.welvodex.dongle.common.customview.OptionCallback {
	final FeedbackActivity activity;

	PhotoSourceListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int index) {
		switch (index) {
			case 0:
				activity.requestCameraPermission(); // 通过相机添加照片
				break;
			case 1:
				activity.requestStoragePermission(); // 通过相册添加照片
				break;
		}
	}
}
