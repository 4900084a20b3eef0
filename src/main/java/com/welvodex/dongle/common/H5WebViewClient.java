/*
 * Routes WebView navigations. http and https URLs load in the same WebView, and zmsport URLs go to
 * the activity's handleZmScheme. Any other URL is left to WebView's default handling.
 */
package com.welvodex.dongle.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvodex.dongle.util.LogUtils;

class H5WebViewClient extends WebViewClient {

    final BaseH5Activity activity;

    H5WebViewClient(BaseH5Activity activity) { this.activity = activity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.logInfo(activity.tag, "shouldOverrideUrlLoading, url: " + url);
        if (url.startsWith("https:") || url.startsWith("http:")) {
            view.loadUrl(url);
            return true;
        } else if(url.startsWith("zmsport://")) {
            activity.handleZmScheme(url);
            return true;
        }else {
            return false;
        }

    }
}
