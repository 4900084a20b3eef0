package com.welvodex.dongle.network;

import android.content.Context;
import android.text.TextUtils;

import b.a.a.a.e_2;

import com.b.a.a.r;
import com.welvodex.dongle.R;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.util.LogUtils;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import org.json.JSONObject;

/**
 * Logs each request and reports its duration and outcome to StatService, keyed by the last path
 * segment of e().
 */
public class ReportingResponseHandler extends r {

    private Context context;
    private String statSuffix;
    private long startTime = 0;
    protected long elapsedTime = 0;

    public ReportingResponseHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void a() {
        super.a();
        LogUtils.logDebug("sss", "request uri:" + e());
        // Start time for elapsedTime. It is taken after super.a() and the log call.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString,
                  Throwable throwable) {
        super.a(statusCode, headers, responseString, throwable);
        LogUtils.logDebug("sss", "request uri:" + e() + " fail");
        reportStat(1);
    }

    @Override
    @Deprecated
    public void a(int statusCode, e_2[] headers,
                  Throwable throwable, JSONObject response) {
        super.a(statusCode, headers, throwable, response);
        LogUtils.logDebug("sss", "request uri:" + e() + " fail:"
                + (response == null ? "" : response.toString()));
        throwable.printStackTrace();
        reportStat(1);
        String errMsg = ResponseMessages.getErrorMessageWithNetCheck(response);
        // JSONObject.length() counts keys, not characters. A body with more than 20 keys gets the
        // generic wl_data_abnormal text instead of the parsed error message.
        a(statusCode, headers, response != null && response.length() > 20
                ? context.getString(R.string.wl_data_abnormal) : errMsg, throwable);
    }

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject response) {
        super.a(statusCode, headers, response);
        LogUtils.logDebug("sss", "request uri:" + e() + "          success, " + response);
        ResponseMessages.getErrorMessageWithNetCheck(response);
        reportStat(0);
    }

    @Override
    public void b() {
        super.b();
        // reportStat sends whatever elapsedTime holds, and it stays 0 until this has run.
        elapsedTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void c() {
        super.c();
    }

    /**
     * The monitor id is everything after the last "/" in e(). For example, ".../v1/user/login"
     * gives "login", or "login_v2" with suffix "v2". If e() throws, nothing is reported.
     */
    private void reportStat(int returnCode) {
        String uri = "";
        try {
            uri = e().toString();
            uri = uri.substring(uri.lastIndexOf("/") + 1);
        } catch (Exception e) {
            return;
        }
        String cid = uri;
        if (!TextUtils.isEmpty(statSuffix)) {
            cid += "_" + statSuffix;
        }
        StatAppMonitor monitor = new StatAppMonitor(cid);
        monitor.setMillisecondsConsume(elapsedTime);
        monitor.setSampling(1);
        monitor.setReturnCode(returnCode);
        // Codes 0, 1 and 2 map to the same result type. Any other code leaves the result type
        // unset.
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
        // A null context skips reporting without notice.
        if (context != null) {
            StatService.reportAppMonitorStat(context, monitor);
        }
    }
}
