package com.welvodex.dongle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvodex.dongle.network.WeChatApiHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by WeChat when a login or a share ends. Hands WeChat's answer to WeChatApiHandler, which
 * reports a login to the callback of the last auth request and a share to WeChatShareHelper, then
 * closes.
 */
public class WXEntryActivity extends Activity {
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
