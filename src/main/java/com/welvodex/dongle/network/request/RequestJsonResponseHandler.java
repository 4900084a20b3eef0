/*
 * A JSON response handler tied to a BaseRequest: the request key becomes the handler tag, so
 * BaseRequest.send can cancel earlier calls. onStart logs the URI and records the start time. A
 * JSON-object success reports code 0. A JSON-object failure is turned into a message and routed
 * into the string failure overload, which reports code 1. Reports always go to StatService with
 * the application context.
 */
package com.welvodex.dongle.network.request;

import android.text.TextUtils;




import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.util.LogUtils;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestJsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    private String tagSuffix;
    private long startTime = 0;
    protected long elapsedTime = 0;

    /**
     * A null request throws IllegalArgumentException. The tag takes the form "ClassName@hexHash"
     * from getRequestKey.
     */
    public RequestJsonResponseHandler(BaseRequest request) {
        if (request != null) {
            setRequestTag(request.getRequestKey());
        } else {
            throw new IllegalArgumentException("args must not be null!");
        }
    }

    private void setRequestTag(String tag) {
        if (tag != null) {
            // The cast selects the setTag(Object) overload.
            super.setTag((Object) tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logDebug("BaseJsonHttpResponseHandler", "request uri:" + getRequestURI());
        startTime = System.currentTimeMillis();
    }

    /**
     * The string-success and JSONArray overloads only forward; they neither log nor report, so
     * array responses produce no statistics.
     */
    @Override
    @Deprecated
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        LogUtils.logDebug("BaseJsonHttpResponseHandler", "request uri:" + getRequestURI() + " fail");
        reportStat(1);
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        LogUtils.logDebug("BaseJsonHttpResponseHandler", "request uri:" + getRequestURI() + " fail:"
                + (response == null ? "" : response.toString()));
        throwable.printStackTrace();
        String errMsg = ResponseMessages.getErrorMessageWithNetCheck(response);
        // A response with more than 20 name/value pairs gets wl_data_abnormal; otherwise the
        // ResponseMessages text is used. The string overload then logs and reports once.
        onFailure(statusCode, headers, response != null && response.length() > 20
                ? ZmApplication.getInstance().getString(R.string.wl_data_abnormal) : errMsg, throwable);
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray response) {
        super.onFailure(statusCode, headers, throwable, response);
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogUtils.logDebug("BaseJsonHttpResponseHandler", "request uri:" + getRequestURI() + "          success, " + response);
        // The return value is discarded.
        ResponseMessages.getErrorMessageWithNetCheck(response);
        reportStat(0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // reportStat sets elapsedTime itself when it reports; this updates it once the request ends.
        elapsedTime = System.currentTimeMillis() - startTime;
    }

    /**
     * The monitor id is the text after the last "/" of getRequestURI(), plus "_" + tagSuffix when set. For
     * example, ".../user/login" gives "login". If getRequestURI() throws, nothing is reported.
     */
    private void reportStat(int returnCode) {
        String uri = "";
        try {
            uri = getRequestURI().toString();
            uri = uri.substring(uri.lastIndexOf("/") + 1);
        } catch (Exception e) {
            return;
        }
        String cid = uri;
        if (!TextUtils.isEmpty(tagSuffix)) {
            cid += "_" + tagSuffix;
        }
        StatAppMonitor monitor = new StatAppMonitor(cid);
        // If onStart never ran, startTime is 0 and the duration becomes the current epoch time in
        // milliseconds.
        elapsedTime = System.currentTimeMillis() - startTime;
        monitor.setMillisecondsConsume(elapsedTime);
        monitor.setSampling(1);
        monitor.setReturnCode(returnCode);
        // Codes 0 to 2 set the matching result type; other codes leave it unset.
        switch (returnCode) {
            case 0:
                monitor.setResultType(0);
                break;

            case 1:
                monitor.setResultType(1);
                break;
            case 2:
                monitor.setResultType(2);
                break;
        }
        StatService.reportAppMonitorStat(ZmApplication.getInstance(), monitor);
    }
}
