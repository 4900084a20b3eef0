/*
 * A WebView subclass that every constructor sets up the same way: scroll bars hidden, JavaScript
 * on, file access allowed but cross access from file URLs off, and its own web view and chrome
 * clients installed. The screen that holds it supplies a SchemeHandler through setHandleSchemes.
 * handleUrl then offers each url to the LinkUtils handlers in a fixed order, stopping at the first
 * one that accepts it.
 */
package com.welvodex.dongle.sports.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;


@SuppressWarnings("deprecation")
public class SignupWebView extends WebView {

    /**
     * Null until setHandleSchemes is called; while it is null, handleUrl does nothing.
     */
    private SchemeHandler schemeHandler;

    public SignupWebView(Context context) {
        super(context);
        initSettings();
    }

    public SignupWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public SignupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings(){
        final WebSettings webSettings = this.getSettings();
        //不显示竖向滚动条
        this.setVerticalScrollBarEnabled(false);
        //不显示横向滚动条
        this.setHorizontalScrollBarEnabled(false);
        //允许使用js
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Both clients receive this view; a caller may replace the chrome client later, as
        // SignupH5Activity does.
        this.setWebViewClient(new CustomWebViewClient(this));
        this.setWebChromeClient(new CustomWebChromeClient(this));
    }

    /**
     * Passes the url to the scheme handlers; a url that needs a reload marks the page for reloading.
     */
    public void handleUrl(String url){
        if(schemeHandler != null){
            // The || chain stops at the first match, so close, result and open-link are tried in
            // that order. The reload and share checks run only when none of them matched.
            if(LinkUtils.handleClose(schemeHandler, url)
                    || LinkUtils.handleResult(schemeHandler, url)
                    || LinkUtils.handleOpenLink(schemeHandler, url)){

            }else if(LinkUtils.handleReloadScheme(getContext(), url)){
                // The reload is deferred: the handler only records that one is needed.
                schemeHandler.markReloadNeeded();
            }else if(LinkUtils.handleShareScheme((Activity) getContext(), url)){
            }
        }
    }

    public void setHandleSchemes(SchemeHandler schemeHandler){
        this.schemeHandler = schemeHandler;
    }
}
