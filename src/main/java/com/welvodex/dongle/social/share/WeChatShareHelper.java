/*
 * Entry points for WeChat sharing. Each share method starts a new thread that runs a task; the
 * method returns at once. The task stores the caller's listener in the shared static callback.
 * When WeChat's response is later passed to handleAuthResponse, it maps the error code to one
 * listener method.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatShareHelper {
    /**
     * Written by each share task when it runs and read by handleAuthResponse; it is never cleared,
     * so a later response reuses the last listener.
     */
    static ShareResultListener callback;

    /**
     * Chat share of a local image; the outcome arrives only through handleAuthResponse.
     */
    public static void shareImage(Context context, String appId, String imagePath, ShareResultListener listener) {
        (new Thread(new WeChatSessionImageTask(listener, imagePath, context, appId))).start();
    }

    public static void shareWebpage(Context context, String appId, String title, String description, String targetUrl, String imageUrl, ShareResultListener listener) {
        (new Thread(new WeChatSessionWebpageTask(listener, targetUrl, title, description, imageUrl, context, appId))).start();
    }

    /**
     * ERR_USER_CANCEL calls onCancel and ERR_OK calls onSuccess; any other code calls onFailure
     * with a fixed message. Nothing happens if no share has set a callback yet.
     */
    public static void handleAuthResponse(SendMessageToWX.Resp resp) {
        if (callback != null) {
            switch(resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess();
                    break;
                default:
                    callback.onFailure(new Exception("BaseResp.ErrCode.ERR_AUTH_DENIED"));
                    break;
            }
        }
    }

    /**
     * Same as shareImage but posts to the timeline, with a different thumbnail size.
     */
    public static void shareImageToTimeline(Context context, String appId, String imagePath, ShareResultListener listener) {
        (new Thread(new WeChatTimelineImageTask(listener, imagePath, context, appId))).start();
    }

    public static void shareWebpageToTimeline(Context context, String appId, String title, String description, String targetUrl, String imageUrl, ShareResultListener listener) {
        (new Thread(new WeChatTimelineWebpageTask(listener, targetUrl, title, description, imageUrl, context, appId))).start();
    }
}
