/*
 * Abstract base for screens that host a WebView page. A subclass must pass its WebView to
 * initWebView2 and return a non-empty page URL from getH5Url2 before onStart, which otherwise
 * throws. The installed clients route zmsport links to handleZmScheme and open file pickers, whose
 * pending callbacks are answered in onActivityResult. Lifecycle callbacks notify the page through
 * JavaScript calls and reload it after a flagged router result. The EventBus subscription relays
 * share results to the page.
 */
package com.welvodex.dongle.common;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.UrlRouter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class BaseH5Activity extends BaseActivity {

    /**
     * Set when the router returns 4, and cleared by the next onResume, which then reloads the
     * page.
     */
    private boolean needReloadOnResume = false;

    /**
     * Delegates to UrlRouter and returns its code unchanged, so subclasses can react to other
     * codes.
     */
    protected int handleZmScheme(String url) {
        int ret = UrlRouter.handleUrl(this, url);
        if (ret == 4) {
            needReloadOnResume = true;
        }
        LogUtils.logInfo(tag, "handleZmScheme ret: " + ret + " url: " + url);
        return ret;
    }

    /**
     * Must be non-empty by onStart; onResume also uses it to reload the page.
     */
    protected abstract String getH5Url2();

    /**
     * Assigned by initWebView2 and destroyed in onDestroy; onStart throws if it is still null.
     */
    private WebView webView = null;

    /**
     * Enables JavaScript and turns caching off. Allows file access while stopping file URLs from
     * reaching other files or origins. Then installs the routing client and the chrome client.
     */
    protected void initWebView2(WebView webview) {
        webView = webview;
        if (Build.VERSION.SDK_INT >= 19) {
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));
    }

    /**
     * Pending file-picker callbacks. The array form serves request 100 from onShowFileChooser, and
     * the single form serves request 0x01 from openFileChooser. Each is cleared after its value is
     * delivered.
     */
    ValueCallback<Uri[]> fileCallbackArray;
    ValueCallback<Uri> fileCallback;

    /**
     * Static nested class that holds an explicit activity reference, through which it stores
     * callbacks and starts pickers.
     */
    static class MyWebChromeClient extends WebChromeClient {

        final BaseH5Activity activity;

        MyWebChromeClient(BaseH5Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.logInfo(activity.tag, "consoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * An earlier pending callback gets null first, which releases it before the new one
         * replaces it. If no app can handle the picker intent, the callback is dropped and a toast
         * is shown. Returning false then tells WebView that no chooser opened.
         */
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (activity.fileCallbackArray != null) {
                activity.fileCallbackArray.onReceiveValue(null);
                activity.fileCallbackArray = null;
            }

            activity.fileCallbackArray = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                activity.startActivityForResult(intent, 100);
                return true;
            } catch (ActivityNotFoundException e) {
                activity.fileCallbackArray = null;
                AppUtils.showToast(this.activity, "Cannot Open File Chooser");
                return false;
            }
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            activity.fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 0x01);
        }

        @Keep
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            activity.fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 0x01);
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            activity.fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 0x01);
        }
    }

    /**
     * Dispatches by platform level. On 21 and above only request 100 is answered, with the result
     * parsed by FileChooserParams. Below 21 only request 0x01 is answered, passing the chosen Uri,
     * or null when canceled or empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == 100 && fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallbackArray = null;
            }
        } else {
            if (requestCode == 0x01 && fileCallback != null) {
                Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; afterwards the WebView is paused, destroyed and the
        // field cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page that it is being hidden.
        webView.loadUrl(UrlRouter.buildJsCall("viewWillDisappear", null));
    }

    @Override
    protected void onResume() {
        // The reload runs at most once per flag, and only when login info exists. viewDidAppear is
        // sent on every resume, after any reload request.
        super.onResume();
        if (needReloadOnResume) {
            needReloadOnResume = false;
            if (ZmApplication.getInstance().hasLoginInfo()) {
                webView.loadUrl(RequestParams.appendCommonParams(getH5Url2()));
            }
        }
        webView.loadUrl(UrlRouter.buildJsCall("viewDidAppear", null));
    }

    /**
     * Delivered on the main thread. The tracker gets 2 for an event with an error and 1 otherwise.
     * When UrlRouter.callJs returns false, codes 301, 302 and 303 show a success, cancel or
     * failure toast. The cancel toast appears only for an event that is enabled and not yet
     * completed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent event) {
        EventTracker.trackShare(this, event.getError() != null ? 2 : 1,
                toString(), ShareEvent.lastClick, event.getActionType());
        if (!UrlRouter.callJs(webView, event)) {
            switch (event.getCode()) {
                case 301:
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_SUCCESS " + ShareContent.getPlatformName(event.getScene()) + " " + event.getOption());
                    AppUtils.showToast(this, getString(R.string.wl_share_success));
                    break;
                case 302:
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_CANCEL " + ShareContent.getPlatformName(event.getScene()) + " ");
                    if (event.isEnabled() && !event.isCompleted()) {
                        AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                    }
                    break;
                case 303:
                    Exception e = event.getError();
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_FAILURE " + ShareContent.getPlatformName(event.getScene()) + " " + e.toString());
                    AppUtils.showToast(this, getString(R.string.wl_share_fail));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enforces the subclass contract before registering with EventBus.
        if (webView == null || TextUtils.isEmpty(getH5Url2())) {
            throw new RuntimeException(
                    "please call initWebView(...) before onStart(), and override getH5Url()");
        }
        try {
            // onStart runs each time the activity becomes visible, while unregistering happens
            // only in onDestroy. A repeat registration can therefore throw, and that exception is
            // ignored.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
    }
}
