/*
 * Holds one shared Weibo share API and starts Weibo webpage shares. shareWebpage picks a redirect
 * URL, falling back to a built-in default when none is given. It then hands all values to a
 * WeiboSendTask on a new thread. That task calls initWeiboApi, which creates and registers the API
 * on first use and returns the same instance afterwards.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.LogUtil;

public class WeiboShareHelper {

    /**
     * Null until initWeiboApi first runs; getWeiboApi returns null before then.
     */
    private static IWeiboShareAPI weiboApi;

    public static IWeiboShareAPI getWeiboApi() {
        return WeiboShareHelper.weiboApi;
    }
    /**
     * Only the first call's context and appKey are used; later calls return the existing instance
     * whatever their arguments. SDK logging is turned on on every call.
     */
    public static IWeiboShareAPI initWeiboApi(Context context, String appKey) {
        LogUtil.enableLog();
        if (null == weiboApi) {
            weiboApi = WeiboShareSDK.createWeiboAPI(context, appKey);
            weiboApi.registerApp();
        }
        return weiboApi;
    }
    private static void shareWithDefaultUrl(Context activity, String appKey, String title, String message, String thumbUrl, String imageUrl, WeiboAuthListener listener) {
        // The scope is a fixed comma-separated list of Weibo permissions, the same one
        // shareWebpage uses.
        String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
        sendShareRequest(activity, appKey, "http://www.sina.com", scope, title, message, thumbUrl, imageUrl, listener);
    }

    public static void shareWebpage(Context activity, String appKey, String redirectUrl, String title, String message, String thumbUrl, String imageUrl, WeiboAuthListener listener) {
        // A null or empty redirectUrl leads to the default redirect address.
        if (TextUtils.isEmpty(redirectUrl)) {
            shareWithDefaultUrl(activity, appKey, title, message, thumbUrl, imageUrl, listener);
        } else {
            String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
            sendShareRequest(activity, appKey, redirectUrl, scope, title, message, thumbUrl, imageUrl, listener);
        }
    }

    /**
     * Arguments are reordered for the task: message becomes the text, and imageUrl becomes the
     * card's action URL. The listener is not passed on.
     */
    private static void sendShareRequest(Context activity, String appKey, String redirectUrl, String scope, String title, String message, String thumbUrl, String imageUrl, WeiboAuthListener listener) {
        (new Thread(new WeiboSendTask(message, thumbUrl, activity, imageUrl, title, appKey, redirectUrl, scope))).start();
    }
}
