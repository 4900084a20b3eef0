/*
 * Callbacks to dismiss a progress indicator and to show a short message.
 */
package com.welvodex.dongle.userinfo.view;

public interface ProgressView {
	
	public void dismissProgress();
	
	public void showToast(String msg);
}
