package com.welvodex.dongle.userinfo.view;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.userinfo.model.MyScore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one score for the detail screen. Failures are left entirely to the base handler.
 */
class MyScoreDetailCallback extends ReportingResponseHandler {
    final MyScoreDetailActivity activity;

    public MyScoreDetailCallback(MyScoreDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
        super.onSuccess(statusCode, headers, responseString);
        try {
            // This only checks that ret exists; its value is never compared, so any ret goes on to
            // parsing. A missing or non-integer ret, or a missing data object, throws, and nothing
            // is shown.
            responseString.getInt("ret");
            JSONObject data = responseString.getJSONObject("data");
            MyScore score = MyScore.parseJsonObject(data);
            activity.showDetail(score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
