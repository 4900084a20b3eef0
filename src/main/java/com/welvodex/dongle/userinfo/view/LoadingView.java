/*
 * Callbacks for a screen to show or hide loading and to show messages.
 */
package com.welvodex.dongle.userinfo.view;

public interface LoadingView {

	public void showLoading();

	public void showMessage(String msg);

	public void hideLoading();
}
