package com.welvodex.dongle.sports.webview;

import android.webkit.WebChromeClient;

/**
 * Default chrome client of SignupWebView (the platform's JS dialogs and progress).
 * SignupH5Activity replaces it with its own client for file choosing.
 */
class CustomWebChromeClient extends WebChromeClient {
    final SignupWebView webView;

    CustomWebChromeClient(SignupWebView webView) {
        this.webView = webView;
    }
}
