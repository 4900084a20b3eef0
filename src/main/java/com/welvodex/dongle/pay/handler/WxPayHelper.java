/*
 * Wraps the WeChat API for payments. The constructor creates and registers the API, and
 * sendPayRequest forwards a prepay order through WeChatApiHandler with a WxPayCallback that
 * reports back to the listener.
 */
package com.welvodex.dongle.pay.handler;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.WeChatApiHandler;
import com.welvodex.dongle.pay.order.WxPayInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    private Context context;
    private IWXAPI api;
    PayListener listener;

    public WxPayHelper(Context context, PayListener listener) {
        this.context = context;
        this.listener = listener;

        initApi();
    }

    private void initApi() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void sendPayRequest(WxPayInfo wxPrepayOrder) {
        // Needs WeChat installed and an API level of at least Build.PAY_SUPPORTED_SDK_INT;
        // otherwise the listener gets the not-installed message, even when an older WeChat is
        // present.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            WeChatApiHandler.getInstance().sendPayRequest(api, wxPrepayOrder, new WxPayCallback(this));
        } else {
            listener.onError(context.getString(R.string.weixin_no_install));
        }
    }
}
