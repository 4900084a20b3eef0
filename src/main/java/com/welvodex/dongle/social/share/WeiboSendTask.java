/*
 * Builds a Weibo multi-message and sends it from a worker thread. It combines text with a webpage
 * card whose thumbnail is downloaded from thumbUrl, or taken from the app's icon logo if the
 * download returns null. The request goes through the shared API from
 * WeiboShareHelper.initWeiboApi.
 */
package com.welvodex.dongle.social.share;

import android.app.Activity;
import android.content.Context;

import com.welvodex.dongle.social.BitmapUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;

final class WeiboSendTask implements Runnable {
    final String text;
    final String thumbUrl;
    final Context context;
    /**
     * Receives the imageUrl argument of WeiboShareHelper.sendShareRequest, and is used as the
     * card's click-through address.
     */
    final String actionUrl;
    final String title;
    final String appKey;
    final String redirectUrl;
    final String scope;

    WeiboSendTask(String text, String thumbUrl, Context context, String actionUrl, String title, String appKey, String redirectUrl, String scope) {
        this.text = text;
        this.thumbUrl = thumbUrl;
        this.context = context;
        this.actionUrl = actionUrl;
        this.title = title;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public void run() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = this.text;
        weiboMessage.textObject = textObject;
        WebpageObject mediaObject = new WebpageObject();
        // The same text is used both as the post body and as the card description.
        mediaObject.description = this.text;
        byte[] bytes = BitmapUtils.downloadBytes(this.thumbUrl);
        if (bytes != null) {
            // The thumbnail is capped at 32 KB, matching the WeChat tasks.
            mediaObject.thumbData = BitmapUtils.compressToMaxKb(bytes, 32.0F);
        } else {
            mediaObject.thumbData = BitmapUtils.compressToMaxKb(BitmapUtils.getIconLogoBytes(this.context), 32.0F);
        }


        mediaObject.actionUrl = this.actionUrl;
        // The card's identify field reuses the thumbnail URL.
        mediaObject.identify = this.thumbUrl;
        mediaObject.title = this.title;
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction ID is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        new AuthInfo(this.context, this.appKey, this.redirectUrl, this.scope);
        // Returns the shared instance; the first call creates and registers it with this appKey.
        IWeiboShareAPI api = WeiboShareHelper.initWeiboApi(this.context, this.appKey);
        // The context must be an Activity, or this cast throws ClassCastException.
        api.sendRequest((Activity)this.context, request);
    }
}
