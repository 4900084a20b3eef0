/*
 * Feeds the reply to SportsDetailLoader.loadDetail into its UserInfoView. onStart shows loading,
 * and a zero "ret" parses the "data" object with SignRecord.parseJsonObject for showUserInfo.
 * Other codes, failures and parse errors all go to showFailure. The loader holds the view
 * directly, so no presence check is made before use.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.userinfo.model.SignRecord;

import org.json.JSONException;
import org.json.JSONObject;

class SportsDetailCallback extends ReportingResponseHandler {

    final SportsDetailLoader loader;

    public SportsDetailCallback(SportsDetailLoader loader, Context context) {
        super(context);

        this.loader = loader;
    }

    @Override
    public void onStart() {
        super.onStart();
        loader.view.showLoading();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        loader.view.showFailure(response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws when "ret" is missing or not numeric; the catch then derives the
            // message from the whole response.
            int ret = response.getInt("ret");
            if (ret == 0) {
                // optJSONObject returns null for a missing "data", which
                // SignRecord.parseJsonObject receives unchanged.
                JSONObject object = response.optJSONObject("data");
                SignRecord record = SignRecord.parseJsonObject(object);
                loader.view.showUserInfo(record);
            } else {
                loader.view.showFailure(ResponseMessages.getErrorMessageWithNetCheck(response));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            loader.view.showFailure(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
