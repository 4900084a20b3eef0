/*
 * Submits a report on an item, given by type and id, through the httpClient inherited from
 * BaseRequest, and answers asynchronously to a RequestJsonResponseHandler.
 */
package com.welvodex.dongle.api;


import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import java.util.TreeMap;

public class ReportApi extends BaseRequest {
    /**
     * type goes as decimal text. buildParams is used, so no context is involved.
     */
    public void submitReport(RequestJsonResponseHandler handler, int type,
            String id) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("type", type + "");
        params.put("id", id);
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        httpClient.post(ApiConfig.shareDetailUrl, requestParams, handler);
    }
}
