/*
 * Static wrappers around the Tencent SDK that build a parameter Bundle for each share kind. They
 * send it through shareToQQ or shareToQzone. A single Tencent instance is shared by all methods.
 * Each method casts its Context to Activity, so it needs an Activity, or a ClassCastException is
 * thrown.
 */
package com.welvodex.dongle.social.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享工具类
 *
 */
public class QqShareHelper {
    /**
     * Built on the first call and then reused, so the appId and context of later calls are
     * ignored.
     */
    private static Tencent tencent;

    private static Tencent getTencent(Context context, String appId) {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, context);
        }

        return tencent;
    }

    /**
     * Shares a local image file with req_type 5. The remote imageUrl is set to null explicitly, so
     * only imageLocalUrl is used.
     */
    public static void shareLocalImage(Context activity, String appId, String imageLocalUrl,
                                       String appName, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type",
                5);
        params.putString("imageLocalUrl",
                imageLocalUrl);
        params.putString("imageUrl", null);
        params.putString("appName",
                appName);

        getTencent(activity.getApplicationContext(), appId).shareToQQ((Activity) activity,
                params, listener);
    }

    /**
     * Unlike the others, this passes the activity itself, not its application context, if it is
     * the first call to create the Tencent instance. The single image URL is wrapped in a list
     * because the Qzone share reads "imageUrl" as a string list.
     */
    public static void shareNews(Context activity, String appId, String title, String summary,
                                 String targeUrl, String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type",
                1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targeUrl);

        ArrayList<String> imagels = new ArrayList<>();
        imagels.add(imageUrl);
        params.putStringArrayList("imageUrl", imagels);
        getTencent(activity, appId).shareToQzone((Activity) activity, params, listener);
    }

    /**
     * QQ好友分享
     */
    public static void shareWebPage(Context activity, String appId, String title, String summary,
                                    String targetUrl, String imageUrl, String appName, IUiListener
                                            listener) {
        // Same req_type 1 fields as shareNews, but imageUrl is a plain string plus appName, and it
        // goes to shareToQQ.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);

        getTencent(activity.getApplicationContext(), appId).shareToQQ((Activity) activity, params,
                listener);
    }

    /**
     * Matches shareLocalImage except for the extra cflag of 1. Note that appName comes before
     * imagePath here, the reverse of shareLocalImage's order.
     */
    public static void shareLocalImageToQzone(Context activity, String appId,
                                              String appName, String imagePath,
                                              IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type",
                5);
        String imageLocalUrl = imagePath;
        params.putString("imageLocalUrl",
                imageLocalUrl);
        params.putString("imageUrl", null);
        params.putString("appName",
                appName);
        params.putInt("cflag",
                1);
        getTencent(activity.getApplicationContext(), appId).shareToQQ((Activity) activity,
                params, listener);
    }
}
