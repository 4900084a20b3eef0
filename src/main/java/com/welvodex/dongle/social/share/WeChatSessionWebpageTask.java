/*
 * Shares a web link to a WeChat chat from a worker thread. It fills the title and description,
 * then gets thumbnail bytes from the thumbUrl: downloaded if it looks like a web address,
 * otherwise read as a local file path. If there is no usable thumbnail, it uses the app's icon
 * logo. Like the other WeChat tasks, it first stores its listener in WeChatShareHelper's static
 * callback, which handleAuthResponse reads when WeChat replies.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.social.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WeChatSessionWebpageTask implements Runnable {
    final ShareResultListener callback;
    final String url;
    final String title;
    final String description;
    final String thumbUrl;
    final Context context;
    final String appId;

    WeChatSessionWebpageTask(ShareResultListener callback, String url, String title, String description, String thumbUrl, Context context, String appId) {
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
        byte[] thumbBytes = null;
        // A null or empty thumbUrl skips both loaders, so thumbBytes stays null and the logo
        // fallback below is used.
        if (!TextUtils.isEmpty(this.thumbUrl)) {
            if (this.thumbUrl.toLowerCase().startsWith("http") || this.thumbUrl.toLowerCase().startsWith("https")) {
                thumbBytes = BitmapUtils.downloadBytes(this.thumbUrl);
            } else {
                thumbBytes = BitmapUtils.readFileBytes(this.thumbUrl);
            }
        }

        // A failed download or read that yields null falls back to the icon logo, so thumbData
        // always goes through the 32 KB compression.
        if (thumbBytes != null) {
            msg.thumbData = BitmapUtils.compressToMaxKb(thumbBytes, 32.0F);
        } else {
            msg.thumbData = BitmapUtils.compressToMaxKb(BitmapUtils.getIconLogoBytes(this.context), 32.0F);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils.appendTimestamp("webpage");
        req.message = msg;
        // Scene 0 sends to a chat session.
        req.scene = 0;
        IWXAPI api = WxApiHolder.getApi(this.context, this.appId);
        api.sendReq(req);
    }
}
