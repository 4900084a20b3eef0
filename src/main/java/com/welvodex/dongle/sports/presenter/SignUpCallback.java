/*
 * Handles the sign-up submission started by SignUpLoader.submit and hides its progress indicator
 * in both outcomes. A reply with "ret" 0 and a "data" object opens the next page with data.id.
 * Anything else shows the server's "res_info" text as an error.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONObject;

class SignUpCallback extends ReportingResponseHandler {

    final SignUpLoader loader;

    SignUpCallback(SignUpLoader loader, Context context) {
        super(context);
        this.loader = loader;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        loader.view.hideProgress();
        loader.view.showError(response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        loader.view.hideProgress();

        super.onSuccess(statusCode, headers, response);

        int ret = response.optInt("ret");
        String message = response.optString("res_info");
        JSONObject signUpInfo = response.optJSONObject("data");

        if (ret == 0 && signUpInfo != null) {
            // optInt gives 0 when "id" is missing, so showPage can receive 0.
            int id = signUpInfo.optInt("id");
            loader.view.showPage(id);
        } else {
            loader.view.showError(message);
        }
    }
}
