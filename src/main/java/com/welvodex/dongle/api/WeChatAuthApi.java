/*
 * Exchanges an OAuth authorization code for an access token. It builds the request URL on
 * ApiConfig.weChatApiHost and posts it through the shared client, reporting to the given handler.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;

public class WeChatAuthApi {
    private Context context;
    private com.loopj.android.http.AsyncHttpClient client;

    public WeChatAuthApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    public void fetchAccessToken(ReportingResponseHandler handler, String code) {
        // code is concatenated as given, without URL encoding. All parameters travel in the query
        // string, and the posted RequestParams stays empty.
        String requestUrl = com.welvodex.dongle.ApiConfig.weChatApiHost + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        client.post(requestUrl, requestParams, handler);
    }
}
