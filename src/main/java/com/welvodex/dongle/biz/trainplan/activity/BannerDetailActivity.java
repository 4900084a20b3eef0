/*
 * Shows a banner link in a WebView. launch passes the URL as an Intent extra, and doCreate reads
 * it back and hands it to loadingUrlWeb, which configures the WebView and loads the page. Links
 * followed from that page stay inside the same WebView, and a back press closes the activity
 * directly with an exit animation.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.LogUtils;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.widget.TitleBar;

public class BannerDetailActivity extends BaseActivity {

    private WebView wv;

    /**
     * The extra key here must match the one read in doCreate; the transition animation runs right
     * after startActivity.
     */
    public static void launch(Activity activity, String webUrl) {
        Intent intent = new Intent(activity, BannerDetailActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivity(intent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        TitleBarColorUtils.setTitleBarSystemColor(this, R.color.ac_main_title_bg);
        return false;
    }

    @Override
    protected void doCreate() {
        wv = (WebView) findViewById(R.id.wv);
        String webUrl = getIntent().getStringExtra("webUrl");
        loadingUrlWeb(wv, webUrl);
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of stepping back through WebView history, so pages opened
        // inside the banner are not revisited.
        finish();
        AnimationUtils.endActivityAnim(this);
    }

    /**
     * 设置WebView支持属性
     */
    private void loadingUrlWeb(WebView web, String url) {
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // The client is installed before loadUrl, so link clicks and redirects from the first page
        // already go through it.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("banner", "shouldOverrideUrlLoading----" + url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }


        });
        LogUtils.d("banner", "loadUrl----" + url);
        web.loadUrl(url);
    }

}
