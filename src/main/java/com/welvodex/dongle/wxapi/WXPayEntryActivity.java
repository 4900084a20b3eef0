package com.welvodex.dongle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvodex.dongle.network.WeChatApiHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by WeChat when a payment ends. Hands WeChat's answer to WeChatApiHandler, which reports
 * it to the callback of the last pay request, then closes.
 */
public class WXPayEntryActivity extends Activity {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), WeChatApiHandler.getInstance());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, WeChatApiHandler.getInstance());
        finish();
    }
}
