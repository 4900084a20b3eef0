/*
 * Lazily creates and caches one WeChat API object for the whole process.
 */
package com.welvodex.dongle.social.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {
    private static IWXAPI api;

    public static IWXAPI getApi(Context context, String appId) {
        // Only the first call creates the API from the application context and registers the app
        // id. Later calls return it unchanged and ignore their own context and appId.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
        }

        return api;
    }
}
