/*
 * Concrete WebView screen with a native top bar. Static factories put url, title and need_nav
 * extras into an intent. onCreate inflates the layout, reads those extras, binds the views and
 * loads the page with common request parameters. The page can retitle the bar, hide it or set up
 * its buttons through zmsport set.nav links that the router marks with code 14. Left and right
 * buttons run page-supplied JavaScript or close the screen, and the back key goes through the left
 * button while it shows.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.UrlRouter;

import java.util.HashMap;

public class H5Activity extends BaseH5Activity implements View.OnClickListener {

    /**
     * Rewritten by initBaseUrl on every buildUrlIntent call.
     */
    private static String baseUrl = "";

    /**
     * Prefix of the JavaScript call made when request 2001 returns; the result arguments are
     * appended to it.
     */
    public static String callbackScript = "";

    private String url;
    private String title;
    /**
     * Defaults to true; cleared by a false extra or by native_nav=0 in the URL.
     */
    private boolean needNav = true;

    private RelativeLayout topBar;

    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private TextView leftText;

    private TextView titleText;

    private LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;

    /**
     * Empty means no page action; otherwise this holds a javascript:window.<action>() URL that is
     * loaded on click.
     */
    private String leftAction  = "";
    private String rightAction = "";

    private WebView webView2;

    /**
     * Builds a type 1 URL without a sign id.
     */
    public static Intent createIntent(Context context, String token, String matchId) {
        return buildUrlIntent(context, token, matchId, 1, "");
    }

    /**
     * Builds baseUrl?access_token=…&match_id=…&type=…[&sign_id=…]&time=…, passing each value
     * through UrlRouter.urlEncode and using the raw value if that returns null. sign_id appears
     * only for a non-empty signId. time is the current epoch milliseconds, so two calls give
     * different URLs. Example: createIntentWithType with an empty signId yields access_token,
     * match_id, type and time only.
     */
    private static Intent buildUrlIntent(Context context, String token, String matchId, int type, String signId) {
        initBaseUrl();
        Intent intent = new Intent(context, H5Activity.class);
        StringBuilder stringBuffer = new StringBuilder();

        String token_encode = UrlRouter.urlEncode(token);
        if (token_encode == null) {
            token_encode = token;
        }

        String match_id_encode = UrlRouter.urlEncode(matchId);
        if (match_id_encode == null) {
            match_id_encode = matchId;
        }

        String type_encode = UrlRouter.urlEncode(type + "");
        if (type_encode == null) {
            type_encode = type + "";
        }

        stringBuffer.append(baseUrl).append("?").append("access_token=").append(token_encode).append("&match_id=").append(match_id_encode).append("&type=").append(type_encode);
        if (!TextUtils.isEmpty(signId)) {
            String sign_id_encode = UrlRouter.urlEncode(signId);
            if (sign_id_encode == null) {
                sign_id_encode = signId;
            }
            stringBuffer.append("&sign_id=").append(sign_id_encode);
        }
        String time = System.currentTimeMillis() + "";
        String time_encode = UrlRouter.urlEncode(time);
        if (time_encode == null) {
            time_encode = time;
        }

        stringBuffer.append("&time=").append(time_encode);
        // 不输出access_token
        LogUtils.logDebug("sss","h5 url:"+baseUrl);
        intent.putExtra("url", stringBuffer.toString());
        // These intents never carry a title and always ask for the native bar to be hidden.
        boolean isNative = false;
        intent.putExtra("need_nav", isNative);

        return intent;
    }

    /**
     * Type 3 URL that includes a sign id when it is non-empty.
     */
    public static Intent createIntentWithSign(Context context, String token, String matchId, String signId) {
        return buildUrlIntent(context, token, matchId, 3, signId);
    }

    /**
     * Uses the given URL as-is, without the base URL, token or time parameters.
     */
    public static Intent createIntentWithTitle(Context context, boolean needNav, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("need_nav", needNav);
        return intent;
    }

    /**
     * Type 2 URL; the sign id is added only when non-empty.
     */
    public static Intent createIntentWithType(Context context, String token, String matchId, String signId) {
        return buildUrlIntent(context, token, matchId, 2, signId);
    }

    /**
     * Must run before initViews, which reads url, title and needNav. A native_nav=0 query
     * parameter hides the bar even when the extra asks for it; any other value leaves the extra's
     * choice in place.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        needNav = getIntent().getBooleanExtra("need_nav", true);

        String target_url = url;
        HashMap<String, String> params = AppUtils.parseUrlParams(target_url);
        String native_nav = params.get("native_nav");
        if(!TextUtils.isEmpty(native_nav)){
            if("0".equals(native_nav)){
                needNav =   false;
            }
        }
    }

    /**
     * Applies one zmsport set.nav command chosen by URL prefix. The title command sets the bar
     * title when one is given. The display command shows the bar for show=1, hides it for any
     * other non-empty value and ignores a missing one. Example: right.btn with title=Save and
     * action=save and no icon shows the text Save and sets rightAction to
     * javascript:window.save().
     */
    private void updateNavigationBar(String nav) {
        LogUtils.logDebug(tag, "update h5 activity navigation bar");

        HashMap<String, String> params = AppUtils.parseUrlParams(nav);

        if (nav.startsWith("zmsport://set.nav.title")) {
            String title = params.get("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        } else if (nav.startsWith("zmsport://set.nav.display")) {
            String show = params.get("show");
            if (!TextUtils.isEmpty(show)) {
                boolean isShown = "1".equals(show);
                if (isShown) {
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    topBar.setVisibility(View.GONE);
                }
            }
        } else if (nav.startsWith("zmsport://set.nav.right.btn")) {
            String title = params.get("title");
            String icon = params.get("icon");

            // The button is shown first, and hidden again below only when neither icon nor title
            // is given. With an icon the text is left as it was. An unknown icon name makes
            // getIdentifier return 0, so the icon is cleared and hidden.
            rightLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(icon)) {
                int iconId = this.getResources().getIdentifier(icon, "mipmap", "com.welvodex.dongle");
                if (iconId > 0) {
                    rightIcon.setImageResource(iconId);
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setImageResource(0);
                    rightIcon.setVisibility(View.GONE);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(title)) {
                    rightText.setText(title);
                } else {
                    rightText.setText("");
                    rightLayout.setVisibility(View.GONE);
                }
            }

            // A missing action clears the stored one, so the right button then does nothing and
            // the left button closes the screen.
            String action = params.get("action");
            if (TextUtils.isEmpty(action)) {
                rightAction = "";
            } else {
                rightAction = "javascript:window." + action + "()";
            }
        } else if (nav.startsWith("zmsport://set.nav.left.btn")) {
            String title = params.get("title");
            String icon = params.get("icon");

            leftLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(icon)) {
                int iconId = this.getResources().getIdentifier(icon, "mipmap", "com.welvodex.dongle");
                if (iconId > 0) {
                    leftIcon.setImageResource(iconId);
                    leftIcon.setVisibility(View.VISIBLE);
                } else {
                    leftIcon.setImageResource(0);
                    leftIcon.setVisibility(View.GONE);
                }
            } else {
                leftIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(title)) {
                    leftText.setText(title);
                } else {
                    leftText.setText("");
                    leftLayout.setVisibility(View.GONE);
                }
            }

            String action = params.get("action");
            if (TextUtils.isEmpty(action)) {
                leftAction = "";
            } else {
                leftAction = "javascript:window." + action + "()";
            }
        }
    }

    /**
     * Child views are looked up inside topBar. initWebView2 runs before loadUrl so that the
     * routing clients are in place for the first page. It also runs before onStart, which checks
     * that the WebView is set.
     */
    private void initViews() {

        topBar = (RelativeLayout) findViewById(R.id.ahtml_layout_topbar);

        leftLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        leftIcon = (ImageView) topBar.findViewById(R.id.iv_top_left);
        leftText = (TextView) topBar.findViewById(R.id.tv_top_left);
        rightLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_right);
        rightIcon = (ImageView) topBar.findViewById(R.id.iv_top_right);
        rightText = (TextView) topBar.findViewById(R.id.tv_top_right);

        titleText = (TextView) topBar.findViewById(R.id.tv_top_middle);

        webView2 = (WebView) findViewById(R.id.ahtml_webview);

        // Without a title extra, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!needNav) {
            topBar.setVisibility(View.GONE);
        }

        initWebView2(webView2);
        webView2.loadUrl(getH5Url2());
    }

    private void bindListeners() {
        leftLayout.setOnClickListener(this);

        rightLayout.setOnClickListener(this);
    }

    // 根据构建环境选择H5地址
    private static void initBaseUrl() {
        if (!"app_dev".equals("release") && !"debug".equals("release")) {
            if ("app_test".equals("release")) {
                baseUrl = "http://203.0.113.55:8088/sportsapp/v2/index.html";
            } else if ("app_gama".equals("release")) {
                baseUrl = "http://h5.android.sportsapp.example/sportsapp/v2/index.html";
            } else if ("release".equals("release")) {
                baseUrl = "http://h5.sportsapp.example/sportsapp/v2/index.html";
            }
        } else {
            baseUrl = "http://203.0.113.52:8088/sportsapp/v2/index.html";
        }
    }

    /**
     * Code 14 from the router marks a navigation-bar command; the code is returned unchanged
     * either way.
     */
    @Override
    protected int handleZmScheme(String zmUrl) {
        int ret = super.handleZmScheme(zmUrl);
        if (ret == 14) {
            updateNavigationBar(zmUrl);
        }
        return ret;
    }

    /**
     * Appends the common request parameters on each call; the first load and the reload after
     * login both use it.
     */
    @Override
    protected String getH5Url2() {
        return RequestParams.appendCommonParams(url);
    }

    /**
     * super handles the file-picker results first. For 2001, ret starts at 3 with the give-up
     * message. On RESULT_OK, msg comes from the url extra and ret from the ret extra, which
     * defaults to 3. ret 3 and ret 2 replace msg with the give-up and upload-error strings; other
     * values keep the url. Example: callbackScript javascript:done, ret 1 and url u give
     * javascript:done('1','u').
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2001:
                String msg = getString(R.string.giveup_upload);
                int ret = 3;
                if (resultCode == RESULT_OK) {
                    msg = data.getStringExtra("url");
                    ret = data.getIntExtra("ret", 3);
                    switch (ret) {
                        case 3:
                            msg = getString(R.string.giveup_upload);
                            break;
                        case 2:
                            msg = getString(R.string.upload_error_title);
                            break;
                    }
                }
                callbackScript = callbackScript + "('" + ret + "','" + msg + "')";
                webView2.loadUrl(callbackScript);
                break;
            default:
                break;
        }
    }

    /**
     * The left button closes the screen unless the page set an action; the right button does
     * nothing without one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                if (TextUtils.isEmpty(leftAction)) {
                    finish();
                } else {
                    webView2.loadUrl(leftAction);
                }
                break;
            case R.id.ll_top_layout_right:
                if (!TextUtils.isEmpty(rightAction)) {
                    webView2.loadUrl(rightAction);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate registers the receivers and builds the loading dialog. setContentView
        // must precede initViews so that findViewById can see the layout. readIntentExtras must
        // also precede initViews so the title, bar visibility and URL are known.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5);

        readIntentExtras();

        initViews();

        bindListeners();
    }

    /**
     * While the left button shows, back is routed through it so a page action runs instead of
     * closing, and ret then stays false. Every other key, and back with the button hidden, goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (leftLayout.getVisibility() == View.VISIBLE) {
                    leftLayout.performClick();
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
