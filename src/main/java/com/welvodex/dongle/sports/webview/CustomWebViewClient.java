/*
 * Routes links the page opens: web links stay in this view, app links go to the sign-up view, and
 * anything else is left to the platform.
 */
package com.welvodex.dongle.sports.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links in the web view and hands zmsport:// links to SignupWebView.handleUrl.
 */
class CustomWebViewClient extends WebViewClient {
    final SignupWebView webView;

    CustomWebViewClient(SignupWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https:") || url.startsWith("http:")) {
            view.loadUrl(url);
            return true;
        } else if (url.startsWith("zmsport://")) {
            webView.handleUrl(url);
            return true;
        }
        // False lets the WebView deal with any other scheme itself.
        return false;
    }
}
