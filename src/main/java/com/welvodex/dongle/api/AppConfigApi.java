package com.welvodex.dongle.api;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.ah;
import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import java.util.TreeMap;

/**
 * Requests the app configuration. The params map starts empty, so only what buildParamsWithContext
 * adds goes with the request.
 */
public class AppConfigApi {
    private Context context;
    private a_2 client;

    public AppConfigApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    public void getAppConfig(ReportingResponseHandler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        ah requestParams = RequestParams.buildParamsWithContext(params, context);
        client.a(ApiConfig.appConfigUrl, requestParams, handler);
    }
}
