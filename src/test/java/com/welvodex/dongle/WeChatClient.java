package com.welvodex.dongle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The WeChat client app, for tests that need one installed: takes the request the app sends.
 * Use with @Config(shadows = WeChatClient.class, instrumentedPackages = "com.tencent.mm.opensdk").
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
public class WeChatClient {
    public static boolean installed;
    public static BaseReq received;

    @Implementation
    protected boolean isWXAppInstalled() {
        return installed;
    }

    @Implementation
    protected int getWXAppSupportAPI() {
        return installed ? Build.SDK_INT : 0;
    }

    @Implementation
    protected boolean registerApp(String appId) {
        return true;
    }

    @Implementation
    protected boolean sendReq(BaseReq req) {
        received = req;
        return true;
    }
}
