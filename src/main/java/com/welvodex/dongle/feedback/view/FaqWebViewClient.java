/*
 * Decides which links the FAQ web view follows. http and https links load in this same view,
 * zmsport links are consumed and do nothing, and any other scheme is left to the WebView's default
 * handling.
 */
package com.welvodex.dongle.feedback.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvodex.dongle.util.LogUtils;

class FaqWebViewClient extends WebViewClient {
	final FeedbackActivity activity;

	FaqWebViewClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 只在判断协议时忽略大小写, 加载时保留原始地址
		String lowerUrl = url.toLowerCase();
		LogUtils.logInfo(activity.tag, "shouldOverrideUrlLoading, url: " + url);
		// Returning true after loading the URL here keeps the WebView from handling the same
		// navigation a second time.
		if (lowerUrl.startsWith("https:") || lowerUrl.startsWith("http:")) {
			view.loadUrl(url);
			return true;
		}

		if (lowerUrl.startsWith("zmsport://")) {
			return true;
		}
		return false;
	}
}
