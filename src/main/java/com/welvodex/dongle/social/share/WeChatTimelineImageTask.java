/*
 * Shares a local image file to the WeChat timeline from a worker thread. It attaches the file path
 * as the image and builds a tiny thumbnail from the decoded file. The request is sent through
 * WxApiHolder's API instance after the listener is stored in WeChatShareHelper's static callback.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvodex.dongle.social.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WeChatTimelineImageTask implements Runnable {
    final ShareResultListener callback;
    final String imagePath;
    final Context context;
    final String appId;

    WeChatTimelineImageTask(ShareResultListener callback, String imagePath, Context context, String appId) {
        this.callback = callback;
        this.imagePath = imagePath;
        this.context = context;
        this.appId = appId;
    }

    public void run() {
        WeChatShareHelper.callback = this.callback;
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(this.imagePath);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        // Only a title is set here; no description is added, unlike the chat variant.
        msg.title = "title";
        Bitmap source = BitmapFactory.decodeFile(this.imagePath);
        // Squeezes the image to a fixed 32x32 with filtering, ignoring aspect ratio, so the
        // thumbnail stays small without a size cap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(source, 32, 32, true);
        source.recycle();
        // The JPEG bytes go in as they are, without compressToMaxKb.
        msg.thumbData = BitmapUtils.bitmapToJpegBytes(thumbBmp);
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils.appendTimestamp("image");
        req.message = msg;
        // Scene 1 targets the timeline.
        req.scene = 1;
        IWXAPI api = WxApiHolder.getApi(this.context, this.appId);
        api.sendReq(req);
    }
}
