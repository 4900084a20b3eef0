/*
 * Callbacks that drive the feedback screen: loading state, toasts, restoring a draft, and closing
 * after a successful send.
 */
package com.welvodex.dongle.feedback.view;

public interface FeedbackView {

	void showLoading(String msg);

	void setFeedbackContent(String content, String contact);

	void showToast(String msg);

	void onSubmitSuccess(String msg);

	void hideLoading();
}
