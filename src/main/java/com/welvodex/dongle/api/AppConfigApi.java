/*
 * Requests the app's startup configuration from the server. It posts through the shared
 * asynchronous client from NetworkHttpClient.getInstance(), and the reply reaches only the handler
 * the caller passes in.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import java.util.TreeMap;

public class AppConfigApi {
    private Context context;
    private com.loopj.android.http.AsyncHttpClient client;

    public AppConfigApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    /**
     * Sends no caller-supplied fields. The post is asynchronous, so this returns at once and the
     * answer arrives later at handler.
     */
    public void getAppConfig(ReportingResponseHandler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParamsWithContext(params, context);
        client.post(ApiConfig.authConfigUrlInit, requestParams, handler);
    }
}
