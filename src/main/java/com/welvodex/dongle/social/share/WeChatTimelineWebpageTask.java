/*
 * Shares a web link to the WeChat timeline from a worker thread. It sets the title and description
 * and tries to download the thumbnail from thumbUrl. If that yields null, it falls back to the
 * app's icon logo. The listener is stored in WeChatShareHelper's static callback before sending,
 * so handleAuthResponse can report the result.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;

import com.welvodex.dongle.social.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WeChatTimelineWebpageTask implements Runnable {
    final ShareResultListener callback;
    final String url;
    final String title;
    final String description;
    final String thumbUrl;
    final Context context;
    final String appId;

    WeChatTimelineWebpageTask(ShareResultListener callback, String url, String title, String description, String thumbUrl, Context context, String appId) {
        this.callback = callback;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.context = context;
        this.appId = appId;
    }

    public void run() {
        WeChatShareHelper.callback = this.callback;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = this.title;
        msg.description = this.description;
        // Unlike the chat variant, thumbUrl is always treated as a download address; there is no
        // local-file branch or empty check here.
        byte[] thumbBytes = BitmapUtils.downloadBytes(this.thumbUrl);
        if (thumbBytes != null) {
            // Either source is compressed to at most 32 KB.
            msg.thumbData = BitmapUtils.compressToMaxKb(thumbBytes, 32.0F);
        } else {
            msg.thumbData = BitmapUtils.compressToMaxKb(BitmapUtils.getIconLogoBytes(this.context), 32.0F);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils.appendTimestamp("webpage");
        req.message = msg;
        // Scene 1 posts to the timeline.
        req.scene = 1;
        IWXAPI api = WxApiHolder.getApi(this.context, this.appId);
        api.sendReq(req);
    }
}
