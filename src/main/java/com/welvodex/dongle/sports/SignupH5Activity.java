/*
 * Hosts the sign-up web page. Static factories build a query URL from a token, a match id, a type
 * number and an optional sign id, and onCreate reads it back from the "key_url" extra and loads it
 * in SignupWebView. The page controls the activity through the SchemeHandler callbacks: it can
 * close the activity, open a result screen or another instance, show a toast, or set needReload so
 * that onResume reloads the page when the user is logged in. A connectivity receiver, registered
 * in onResume and removed in onPause, pauses and resumes the web view. Share events from EventBus
 * go to the page first and fall back to toasts, and upload callbacks wait in fields until
 * onActivityResult answers them.
 */
package com.welvodex.dongle.sports;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.UrlRouter;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.sports.webview.SchemeHandler;
import com.welvodex.dongle.sports.webview.SignupWebView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SignupH5Activity extends BaseActivity implements SchemeHandler{
    /**
     * Request code for the Lollipop-and-later chooser, which onActivityResult matches; the older
     * openFileChooser hooks use request code 1 instead.
     */
    private static final int REQUEST_CODE_CHOOSER = 100;

    /**
     * resolveBaseUrl rewrites this on every createUrlIntent call before the value is read, so this
     * initial value is not the one that goes into the intent.
     */
    private static String baseUrl = "http://h5.gamma.signup.example/signup/v2/index.html";

    /**
     * Full page address read from the intent in readUrlExtra. loadPage and the reload in onResume
     * each append the common request parameters to it at load time, so the stored value never
     * contains them.
     */
    private String url;

    @BindView(R.id.signup_webview)
    SignupWebView signupWebView;

    /**
     * Set by markReloadNeeded and consumed by the next onResume.
     */
    private boolean needReload = false;


    /**
     * Uses type 1 with an empty sign id, so no sign_id parameter is added.
     */
    public static Intent createIntent(Context context, String token, String matchId){
        return createUrlIntent(context, token, matchId, 1, "");
    }

    /**
     * Shared builder for the three public factories. Each value is URL-encoded through UrlRouter,
     * and when the encoder returns null the raw value is appended instead. For example,
     * createSignIntent(ctx, "t", "m", "s"), with values the encoder leaves unchanged, yields
     * baseUrl?access_token=t&match_id=m&type=3&sign_id=s&time=<current millis>.
     */
    private static Intent createUrlIntent(Context context, String token, String matchId, int type, String signId){

        // Must run first, because the append below reads the static baseUrl that this call
        // assigns.
        resolveBaseUrl();
        Intent intent = new Intent(context, SignupH5Activity.class);
        StringBuilder sb = new StringBuilder();
        String escapedToken = UrlRouter.urlEncode(token);
        token = escapedToken == null? token: escapedToken;     //URI 转码

        String escapedMatchId = UrlRouter.urlEncode(matchId);
        matchId = escapedMatchId == null? matchId: escapedMatchId;   //URI 转码

        String escapedType = UrlRouter.urlEncode(type+"");
        String typeStr = escapedType == null? type+"": escapedType;   //URI 转码

        sb.append(baseUrl).append("?")
                .append("access_token=").append(token)
                .append("&match_id=").append(matchId)
                .append("&type=").append(typeStr);

        // A null or empty sign id leaves out the sign_id parameter entirely.
        if(!TextUtils.isEmpty(signId)){
            String escapedSignd = UrlRouter.urlEncode(signId);
            signId = escapedSignd == null? signId: escapedSignd;
            sb.append("&sign_id=").append(signId);
        }

        // The millisecond timestamp makes each built URL differ from the one before, even when the
        // arguments are identical.
        String time = System.currentTimeMillis()+"";
        String escapedTime = UrlRouter.urlEncode(time);
        sb.append("&time=").append(escapedTime == null?time:escapedTime);

        LogUtils.logDebug("sss","h5 url:"+baseUrl);
        // readUrlExtra reads the same key and openLink writes it, so both paths start the activity
        // the same way.
        intent.putExtra("key_url", sb.toString());
        return intent;
    }

    public static Intent createSignIntent(Context context, String token, String matchId, String signId){
        return createUrlIntent(context, token, matchId, 3, signId);
    }

    public static Intent createAltSignIntent(Context context, String token, String matchId, String signId){
        return createUrlIntent(context, token, matchId, 2, signId);
    }
    /**
     * 从Intent中读取一个 URL
     */
    private void readUrlExtra(){
        // Runs from onCreate before loadPage; without the extra, the activity fails at once with a
        // RuntimeException instead of loading an empty page.
        url = getIntent().getStringExtra("key_url");
        if(url == null){
            throw new RuntimeException("SignH5Activity need url to start");
        }
    }
    /**
     * 加载要显示的URL
     */
    private void loadPage(){
        // Makes this activity the target of the web view's scheme callbacks. The chrome client set
        // next replaces the one SignupWebView installs during its own setup, and that client is
        // what sends file-chooser requests to this activity.
        signupWebView.setHandleSchemes(this);
        signupWebView.setWebChromeClient(new MyWebCHromeClient());
        signupWebView.loadUrl(RequestParams.appendCommonParams(url));
    }

    // Picks the page address for the build variant
    private static void resolveBaseUrl(){
        // These comparisons are between fixed strings, so only the last condition holds, and
        // baseUrl is set to that address on every call.
        if("app_dev".equals("release") || "debug".equals("release")) {
            baseUrl = "http://192.168.1.52:8088/signup/v2/index.html";
        }else if("app_test".equals("release")){
            baseUrl = "http://192.168.1.55:8088/signup/v2/index.html";
        }else if ("app_gama".equals("release")){
            baseUrl = "http://h5.android.signup.example/signup/v2/index.html";
        }else if ("release".equals("release")){
            baseUrl = "http://h5.signup.example/signup/v2/index.html";
        }
    }

    /**
     * 实现 schemeHandler 操作 别的界面
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void startResultPage(String result) {
        Intent intent = SignUpResultActivity.createIntent(SignupH5Activity.this, result);
        startActivity(intent);
    }

    @Override
    public void openLink(String url, int linkType) {
        // Type 0 opens the link in a new instance of this activity, passing it as key_url without
        // the token or time parameters. Type 1 shows the url text as a toast. Any other value is
        // ignored.
        switch (linkType){
            case 0:
                Intent intent = new Intent(SignupH5Activity.this, SignupH5Activity.class);
                intent.putExtra("key_url", url);
                startActivity(intent);
                break;
            case 1:
                AppUtils.showToast(SignupH5Activity.this, url);
                break;
        }
    }

    @Override
    public void markReloadNeeded() {
        // Only sets a flag; the reload itself happens on the next onResume.
        needReload = true;
    }

    /**
     * Handled H5 file selection
     */
    public  ValueCallback<Uri[]> filePathCallback ;
    /**
     * Callback for the older openFileChooser hooks; filePathCallback above serves Lollipop and
     * later. Each is held until onActivityResult delivers a result and is then cleared, so it is
     * answered once.
     */
    ValueCallback<Uri> legacyFileCallback;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and later, only request code 100 is handled here; parseResult turns the
        // chooser result into a Uri array, which can be null when nothing was picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_CODE_CHOOSER) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallback = null;
                }
            }
        } else {
            if(requestCode == 1) {
                if (legacyFileCallback != null) {
                    Uri result;
                    // A cancelled pick or missing data still answers the callback, with null, so
                    // the page is not left waiting.
                    if (data == null || resultCode != RESULT_OK) {
                        result = null;
                    } else {
                        result = data.getData();
                    }
                    legacyFileCallback.onReceiveValue(result);
                    legacyFileCallback = null;
                }
            }else {
                // On older platforms, any request code other than 1 ends up here and shows the
                // upload-failure toast.
                AppUtils.showToast(this, "Failed to Upload Image");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_h5);
        ButterKnife.bind(this);
        readUrlExtra();
        loadPage();
        // Pairs with the unregister call in onDestroy, so share events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first, so onShareResult stops receiving events; the web view
        // is paused and destroyed after the activity's own teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(signupWebView != null) {
            signupWebView.onPause();
            signupWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay in these paired callbacks.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The flag is cleared even when the user is not logged in, so a reload skipped here is not
        // retried on a later resume.
        if(needReload){
            needReload = false;
            if(ZmApplication.getInstance().isLoggedIn()){
                signupWebView.loadUrl(RequestParams.appendCommonParams(url));
            }
        }
    }

    /**
     * Uses the signupWebView field, which is bound in onCreate, before onResume ever registers
     * this receiver.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as disconnected.
            final boolean isConnected = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                //变为有网络
                signupWebView.onResume();

            } else {
                // 变为没网络
                AppUtils.showToast(SignupH5Activity.this, getString(R.string.network_disconnect_error_hint));
                signupWebView.onPause();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent event){
        // The page gets the event first; the toasts below appear only when UrlRouter.callJs
        // returns false.
        if(!UrlRouter.callJs(signupWebView, event)) {
            switch (event.getCode()) {
                case 301:
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_SUCCESS " + ShareContent.sceneName(event.getScene()) + " " + event.getOption());
                    AppUtils.showToast(this, getString(R.string.wl_share_success));
                    break;
                case 303:
                    Exception exception = event.getError();
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_FAILURE " + ShareContent.sceneName(event.getScene()) + " " + exception.toString());
                    AppUtils.showToast(this, getString(R.string.wl_share_fail));
                    break;
                case 302:
                    LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_CANCEL " + ShareContent.sceneName(event.getScene()) + " ");
                    // A cancel toast appears only when the event is enabled and not completed;
                    // otherwise the cancel is only logged.
                    if(event.isEnabled() && !event.isCompleted()) {
                        AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                    }
                    break;
            }
        }
    }

    class MyWebCHromeClient extends WebChromeClient {

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Any earlier unanswered request is answered with null before the new one is stored,
            // because the web view waits for each callback to be answered.
            if (SignupH5Activity.this.filePathCallback != null) {
                SignupH5Activity.this.filePathCallback.onReceiveValue(null);
                SignupH5Activity.this.filePathCallback = null;
            }
            SignupH5Activity.this.filePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_CODE_CHOOSER);
                return true;
            } catch (ActivityNotFoundException e) {
                SignupH5Activity.this.filePathCallback = null;
                AppUtils.showToast(SignupH5Activity.this, "Cannot Open File Chooser");
                return false;
            }
        }

        @Keep
        protected void openFileChooser(ValueCallback<Uri> valueCallback) {
            legacyFileCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        /**
         * Works like the single-argument form; acceptType is ignored, and the chooser always asks
         * for images.
         */
        @Keep
        protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
            legacyFileCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }

        /**
         * Three-argument form; capture is ignored, like acceptType.
         */
        @Keep
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            legacyFileCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }
    }
}
