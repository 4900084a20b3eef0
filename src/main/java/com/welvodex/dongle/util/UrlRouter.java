/*
 * Routes custom-scheme links raised by H5 pages to native actions, and builds javascript: strings
 * for calling back into those pages. handleUrl tries each private handler in a fixed order. Each
 * handler tests a prefix, performs its action (start an Activity, finish, show a dialog, share,
 * pick photos) and returns true once the prefix matched, even when parameters are missing, so the
 * first match ends the search and sets the returned code. The static block fixes baseUrl once at
 * class load for getBaseUrl and getInviteUrl.
 */
package com.welvodex.dongle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.jsobj.H5ImgJsObj;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.picture.view.PhotoSelectActivity;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title: UrlRouter
 * @Description: H5页面 url 路由处理工具类
 */
public final class UrlRouter {

    // 服务器地址
    private static String baseUrl;

    private static final String TAG = "H5Utils";

    // 静态代码块:初始化
    static {
        // Every comparison here is between two literals, so the branch is fixed: the outer test is
        // true and the "release" case is chosen, giving the host the comment marks as formal mode.
        if (!"app_dev".equals("release") && !"debug".equals("release")) {
            if ("app_test".equals("release")) { // 测试模式
                baseUrl = "http://192.168.1.55:8088";
            } else if ("app_gama".equals("release")) { // 预发布
                baseUrl = "http://h5.android.sportsapp.example";
            } else if ("release".equals("release")) { // 正式模式
                baseUrl = "http://h5.sportsapp.example";
            } else {

                baseUrl = "http://h5.sportsapp.example"; // 默认使用正式环境
            }
        } else { // 开发模式
            baseUrl = "http://192.168.1.52:8088";
        }
    }

    /**
     * 打开指定的url路由地址
     *
     * @param activity 当前的Activity
     * @param url      路由地址
     * @return 匹配到的路由编号, 未匹配时为1
     */
    public static int handleUrl(Activity activity, String url) {
        // Code 1 means no route matched. It is also returned for a null or empty url, so later
        // handlers that call url.startsWith without their own empty check never see null.
        int returnCode = 1; // 未匹配任何路由
        if (TextUtils.isEmpty(url)) {
            return returnCode;
        }

        if (handleMatchSign(activity, url)) {
            returnCode = 2;

        } else if (handleViewPhoto(activity, url)) {
            returnCode = 3;
        } else if (handleGoLogin(activity, url)) {
            returnCode = 4;
        } else if (handleSharePanel(activity, url)) {
            returnCode = 5;
        } else if (handleOpenUrl(activity, url)) {
            returnCode = 6;
        } else if (handleSignupDetail(activity, url)) {
            returnCode = 7;
        } else if (handleGoBack(activity, url)) {
            returnCode = 8;
        } else if (handleMessageList(activity, url)) {
            returnCode = 9;
        } else if (handleSignupList(activity, url)) {
            returnCode = 10;
        } else if (handleRecordList(activity, url)) {
            returnCode = 11;
        } else if (handleMainTab(activity, url)) {
            returnCode = 12;
        } else if (handleImageUpload(activity, url)) {
            returnCode = 13;
        } else if (isSetNavUrl(url)) {
            returnCode = 14;
        } else if (handleAlertMessage(activity, url)) {
            returnCode = 15;
        }
        return returnCode;
    }

    /**
     * 获取H5服务器基础地址
     *
     * @return 基础地址
     */
    public static String getBaseUrl() {
        // Every branch of the static block assigns baseUrl, so it is set before any call can reach
        // here.
        return baseUrl;
    }

    /**
     * URL编码
     *
     * @param param 参数
     * @return 编码后的字符串, 失败时为null
     */
    public static String urlEncode(String param) {
        String encodeParam = null;
        try {
            // Encodes as form data, e.g. "a b&c" becomes "a+b%26c". null is returned only when the
            // charset is unsupported; a null param makes URLEncoder throw.
            encodeParam = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeParam;
    }

    /**
     * 构建JS调用字符串
     *
     * @param funName JS方法名
     * @param params  参数列表
     * @return 返回JS调用的字符串
     */
    public static String buildJsCall(String funName, String[] params) {
        // Builds a call on a window-level function: funName "show" with params {"a","b"} gives
        // "javascript:window.show('a','b')". Null or empty params give "javascript:window.show()".
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:window.").append(funName).append("(");

        // 添加参数
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                // Each value goes inside single quotes exactly as given, so every argument reaches
                // the script as a string literal.
                sb.append("'").append(params[i]).append("'");
            }
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * 处理赛事报名
     *
     * @param context Activity上下文
     * @param url     要处理的目标H5 URL
     * @return 如果是赛事报名相关URL, 则返回true; 否则返回false
     */
    private static boolean handleMatchSign(Context context, String url) {
        // Needs both match_id and type. Once the prefix matches, the URL counts as handled whether
        // or not an Activity is started.
        final String urlStartWith = "zmsport://go.match.signup";
        boolean flag = false;
        if (!TextUtils.isEmpty(url) && url.startsWith(urlStartWith)) {
            // 解析参数, 并调用Activity报名
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            if (params.containsKey("match_id") && params.containsKey("type")) {

                // 获取accessToken
                ZmToken loginInfo = ZmApplication.getInstance().getLoginInfo();

                // The token stays empty when nobody is logged in; the sign-up page still opens and
                // receives the empty value.
                String accessToken = "";
                if (loginInfo != null) {
                    accessToken = loginInfo.accessToken;
                }
                LogUtils.logInfo(TAG, "accessToken present: " + !TextUtils.isEmpty(accessToken));

                // 根据类型跳转到报名Activity
                String type = params.get("type").trim();
                Intent intent;
                // type picks the H5Activity factory: 1 passes only match_id, while 2 and 3 also
                // pass sign_id, which is null if the URL omits it.
                if ("1".equals(type)) {
                    intent = H5Activity.createIntent(context,
                            accessToken, params.get("match_id"));
                } else if ("2".equals(type)) {
                    intent = H5Activity.createIntentWithType(context,
                            accessToken, params.get("match_id"),
                            params.get("sign_id"));
                } else if ("3".equals(type)) {
                    intent = H5Activity.createIntentWithSign(context,
                            accessToken, params.get("match_id"),
                            params.get("sign_id"));
                } else {
                    LogUtils.logError(TAG, "goMatchSign failed. error type: "
                            + type + ", url: " + url);
                    // An unknown type is logged and still reported as handled, so no other route
                    // is tried.
                    return true;
                }
                // 打开Activity
                context.startActivity(intent);
            } else {
                LogUtils.logError(TAG,
                        "goMatchSign failed. less params. url: " + url);
            }
            // 已处理好URL跳转
            flag = true;
        }
        return flag;
    }

    /**
     * 调用指定的javascript
     *
     * @param view        loadURL的View
     * @param shareEvent  分享事件
     * @return 有回调方法并已调用时返回true
     */
    public static boolean callJs(WebView view, ShareEvent shareEvent) {

        // The event's extra holds the page's callback name. With callback "onShare" and a code
        // whose string form is 0, the page runs "javascript:window.onShare('0')". Without a
        // callback nothing is loaded and false is returned.
        String callback = shareEvent.getExtra();
        boolean flag = false;
        if (!TextUtils.isEmpty(callback)) {
            // 调用js的分享结果
            String scriptUrl = "javascript:window.";
            scriptUrl += callback;
            scriptUrl += "('";
            scriptUrl += shareEvent.getCode();
            scriptUrl += "')";
            view.loadUrl(scriptUrl);

            LogUtils.logInfo(TAG, "JS function: " + scriptUrl);

            flag = true;

        }
        return flag;
    }

    /**
     * 获取邀请好友的链接地址，服务器地址 + 后缀
     *
     * @return 完整的URL
     */
    public static String getInviteUrl() {
        // Appends a fixed path to baseUrl, so the host follows the static block's choice.
        String url = getBaseUrl();
        url += "/sportsapp/invite/index.html";
        return url;
    }

    /*
     * 返回true，表示结束方法了
     */
    private static boolean handleSharePanel(Activity activity, String url) {
        String header = "zmsport://go.share.panel";
        boolean isExec = false;
        if (!TextUtils.isEmpty(url) && url.startsWith(header)) {
            // 获取HashMap的参数
            HashMap<String, String> params = AppUtils.parseUrlParams(url);

            // All five keys must be present; a missing one shows the share-failed toast. An
            // exception from sharing is caught and reported the same way, so it does not propagate
            // out of the router.
            if (params.containsKey("url") && params.containsKey("title")
                    && params.containsKey("content")
                    && params.containsKey("icon_url")
                    && params.containsKey("callback")) {

                try {
                    ShareManager.shareWithDefaultConfig(activity,new ShareContent(0,
                            params.get("title"), params.get("content"),
                            params.get("icon_url"), params.get("url"),
                            params.get("callback")));

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logInfo(TAG,
                            activity.getString(R.string.share_failed));
                    AppUtils.showToast(activity,
                            activity.getString(R.string.share_failed));
                }
            } else {
                AppUtils.showToast(activity,
                        activity.getString(R.string.share_failed));
                LogUtils.logInfo(TAG, "less params, url=" + url);
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleViewPhoto(Context context, String url) {
        String header = "zmsport://view.photo";
        boolean isExec = false;
        // Unlike most routes here, this prefix test lower-cases the URL first, so letter case does
        // not matter. The photo data is passed on as the single "params" value.
        if (!TextUtils.isEmpty(url)
                && url.toLowerCase().startsWith(header)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            if (params.containsKey("params")) {
                H5ImgJsObj.showImagePreview(context, params.get("params"));
            } else {
                LogUtils.logInfo(TAG, "view image error: " + url);
            }
            isExec = true;
        }
        return isExec;
    }

    /*
     * 判断是否为隐藏/显示导航条的URL
     */
    private static boolean isSetNavUrl(String url) {
        // Only reports the match; no native action is taken here.
        return url.startsWith("zmsport://set.nav");
    }

    /*
     * 处理后退事件
     */
    private static boolean handleGoBack(Activity activity, String url) {
        boolean isExec = false;
        // Closes the hosting Activity.
        if (url.startsWith("zmsport://go.back")) {
            activity.finish();
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleGoLogin(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.login";
        // Case-insensitive prefix test, as in handleViewPhoto. It opens the login screen without
        // passing any data.
        if (!TextUtils.isEmpty(url)
                && url.toLowerCase().startsWith(header)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleImageUpload(Activity activity, String url) {
        boolean isExec = false;
        String header = "zmsport://go.image.upload";
        if (url.startsWith(header)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);

            String callback = params.get("callback");
            // Without a callback there is nowhere to deliver the photos, so the URL is consumed
            // with no picker opened.
            if (TextUtils.isEmpty(callback)) {
                isExec = true;
            } else {

                // Stored in H5Activity's static field before the picker starts; each upload
                // request overwrites the previous value. The picker's result returns to this
                // activity with request code 2001.
                H5Activity.callbackScript = "javascript:window." + callback;
                String title = activity.getString(R.string.wl_upload_photo);

                Intent intent = PhotoSelectActivity.createIntent(activity,
                        false, 5);
                activity.startActivityForResult(intent, 2001);

                isExec = true;
            }
        }
        return isExec;
    }

    private static boolean handleOpenUrl(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.url.open";
        if (url.startsWith(header)) {
            try {
                Map<String, String> params = AppUtils.parseUrlParams(url);
                String urlParam = "";
                // A missing url parameter leaves an empty string, which is still passed on.
                if (params.containsKey("url"))
                    urlParam = params.get("url");

                // external defaults to 0 (open inside H5Activity with need_nav set), and 1 hands
                // the URL to AppUtils.openUrl. Any other number does nothing. A non-numeric value
                // throws NumberFormatException, which the catch absorbs, yet the URL still counts
                // as handled.
                int external = 0; // 0-app内打开 1: 系统浏览器打开
                if (params.containsKey("external"))
                    external = Integer.parseInt(params.get("external"));

                switch (external) {
                    case 0:
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("url", urlParam);
                        intent.putExtra("need_nav", true);
                        context.startActivity(intent);
                        break;
                    case 1:
                        AppUtils.openUrl(context, urlParam);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleSignupDetail(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.signup.detail";
        if (url.startsWith(header)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            // Without sid nothing opens, but the route still counts as matched.
            if (params.containsKey("sid")) {
                Intent intent = SignUpResultActivity.createIntent(context, params.get("sid"));
                context.startActivity(intent);
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleMessageList(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.message.list";
        if (url.startsWith(header)) {
            // Only a logged-in user is sent to the message list; otherwise the URL is consumed
            // with nothing shown.
            ZmToken loginInfo = ZmApplication.getInstance().getLoginInfo();
            if (loginInfo != null) {
                context.startActivity(MsgActivity.createIntent(context));
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleSignupList(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.signup.list";
        if (url.startsWith(header)) {
            ZmToken loginInfo = ZmApplication.getInstance().getLoginInfo();
            // Same login gate as the message list; MyMsgListActivity receives tag "sign_up".
            if (loginInfo != null) {
                Intent intent = new Intent(context, MyMsgListActivity.class);
                intent.putExtra("tag", "sign_up");
                context.startActivity(intent);
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleRecordList(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.record.list";
        if (url.startsWith(header)) {
            ZmToken loginInfo = ZmApplication.getInstance().getLoginInfo();
            // Same login gate; MyMsgListActivity receives tag "score".
            if (loginInfo != null) {
                Intent intent = new Intent(context, MyMsgListActivity.class);
                intent.putExtra("tag", "score");
                context.startActivity(intent);
            }
            isExec = true;
        }
        return isExec;
    }

    private static boolean handleMainTab(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://go.main.tab";
        if (url.startsWith(header)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            String index = params.get("index");
            try {
                // A missing index means parseInt(null), which throws NumberFormatException. Like a
                // non-numeric index, it is caught and no tab opens, though the route is still
                // handled. index=2 puts 2 in the "tab" extra.
                int idx = Integer.parseInt(index);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("tab", idx);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isExec = true;
        }
        return isExec;
    }

    private static boolean handleAlertMessage(Context context, String url) {
        boolean isExec = false;
        String header = "zmsport://alert.message";
        if (url.startsWith(header)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            String msg = params.get("msg");
            // An empty or absent msg shows nothing. Otherwise msg appears in a ConfirmDialog with
            // the app's OK text.
            if (!TextUtils.isEmpty(msg)) {
                ConfirmDialog dialog = new ConfirmDialog(context, "", msg, 0, "",
                                context.getString(R.string.wl_ok), false);
                dialog.show();
            }
            isExec = true;
        }
        return isExec;
    }
}
