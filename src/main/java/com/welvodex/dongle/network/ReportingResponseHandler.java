/*
 * Handles JSON responses by timing each request and reporting the outcome. onStart records the
 * start time. A JSON success reports code 0. A JSON failure is turned into a message and routed
 * into the string onFailure overload, which logs and reports code 1. onFinish then refreshes
 * elapsedTime once the request ends.
 */
package com.welvodex.dongle.network;

import android.content.Context;
import android.text.TextUtils;




import com.welvodex.dongle.R;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.util.LogUtils;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import org.json.JSONObject;

/**
 * Logs each request and reports its duration and outcome to StatService, keyed by the last path
 * segment of getRequestURI().
 */
public class ReportingResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * Used for the abnormal-data message and for StatService; when null, reportStat skips the
     * report.
     */
    private Context context;
    /**
     * When non-empty, this is appended to the monitor id as "_" + statSuffix.
     */
    private String statSuffix;
    private long startTime = 0;
    /**
     * Duration in milliseconds, readable by subclasses.
     */
    protected long elapsedTime = 0;

    public ReportingResponseHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logDebug("sss", "request uri:" + getRequestURI());
        // Start time for elapsedTime. It is taken after super.onStart() and the log call.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
                  Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        LogUtils.logDebug("sss", "request uri:" + getRequestURI() + " fail");
        reportStat(1);
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                  Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        LogUtils.logDebug("sss", "request uri:" + getRequestURI() + " fail:"
                + (response == null ? "" : response.toString()));
        throwable.printStackTrace();
        // If the response JSON has more than 20 name/value pairs, wl_data_abnormal is used;
        // otherwise the message comes from ResponseMessages. The result is passed to this class's
        // string overload, which does the single code-1 report.
        String errMsg = ResponseMessages.getErrorMessageWithNetCheck(response);
        onFailure(statusCode, headers, response != null && response.length() > 20
                ? context.getString(R.string.wl_data_abnormal) : errMsg, throwable);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogUtils.logDebug("sss", "request uri:" + getRequestURI() + "          success, " + response);
        // The return value is discarded; only the call itself is kept.
        ResponseMessages.getErrorMessageWithNetCheck(response);
        reportStat(0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // reportStat sets elapsedTime itself when it reports; this updates it once the request ends.
        elapsedTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    /**
     * The monitor id is everything after the last "/" in getRequestURI(). For example, ".../v1/user/login"
     * gives "login", or "login_v2" with suffix "v2". If getRequestURI() throws, nothing is reported.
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
        if (!TextUtils.isEmpty(statSuffix)) {
            cid += "_" + statSuffix;
        }
        StatAppMonitor monitor = new StatAppMonitor(cid);
        // If onStart never ran, startTime is still 0, so the duration becomes the current epoch
        // time in milliseconds.
        elapsedTime = System.currentTimeMillis() - startTime;
        monitor.setMillisecondsConsume(elapsedTime);
        // Sampling 1 is passed for every report.
        monitor.setSampling(1);
        monitor.setReturnCode(returnCode);
        // Codes 0, 1 and 2 map to the result type of the same number; any other code leaves the
        // result type unset.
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
        // With a null context the report is dropped, but elapsedTime has already been updated.
        if (context != null) {
            StatService.reportAppMonitorStat(context, monitor);
        }
    }
}
