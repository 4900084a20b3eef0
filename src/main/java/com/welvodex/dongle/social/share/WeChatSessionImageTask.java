/*
 * Shares a local image file to a WeChat chat from a worker thread. It points the image object at
 * the file path and decodes the same file to build a small JPEG thumbnail. It then sends the
 * request through the API instance from WxApiHolder. Before any of this, it stores its listener in
 * WeChatShareHelper's static callback so that handleAuthResponse can report the result later.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvodex.dongle.social.BitmapUtils;
import com.welvodex.dongle.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WeChatSessionImageTask implements Runnable {
    final ShareResultListener callback;
    final String imagePath;
    final Context context;
    final String appId;

    WeChatSessionImageTask(ShareResultListener callback, String imagePath, Context context, String appId) {
        this.callback = callback;
        this.imagePath = imagePath;
        this.context = context;
        this.appId = appId;
    }

    public void run() {
        // The static callback is overwritten, so if shares overlap, the most recent task's
        // listener gets the response.
        WeChatShareHelper.callback = this.callback;
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(this.imagePath);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = "title";
        msg.description = "desc";
        Bitmap source = BitmapFactory.decodeFile(this.imagePath);
        // Keeps the full width and the top part of the image, at most one screen tall; for
        // example, a 1080x5000 image on a 1920-pixel screen becomes 1080x1920.
        Bitmap cropped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), Math.min(AppUtils.getScreenHeight(), source.getHeight()));
        // Scales to 150 pixels wide and keeps the aspect ratio; 1080x1920 becomes 150 by
        // 150*1920/1080 = 266.67, which truncates to 266.
        Bitmap hugeBitmap = Bitmap.createScaledBitmap(cropped, 150, (int)(150.0F * (float)cropped.getHeight() / (float)cropped.getWidth()), false);
        byte[] bytes = BitmapUtils.bitmapToJpegBytes(hugeBitmap);
        // The JPEG thumbnail is capped at 32 KB before it is attached.
        msg.thumbData = BitmapUtils.compressToMaxKb(bytes, 32.0F);
        source.recycle();
        hugeBitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils.appendTimestamp("image");
        req.message = msg;
        // Scene 0 targets a chat session rather than the timeline.
        req.scene = 0;
        IWXAPI api = WxApiHolder.getApi(this.context, this.appId);
        api.sendReq(req);
    }
}
