/*
 * Handles the SMS code request. onStart calls view.onRequestStart, and a JSON failure response is
 * logged and shown as a code error. A success reply with ret 0 calls view.onCodeSent, which in
 * RegisterActivity starts the resend countdown. Any other ret, or a reply whose ret cannot be read
 * as an int, goes to showCodeError with the message ResponseMessages derives from the response.
 */
package com.welvodex.dongle.register.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends ReportingResponseHandler {
    final RegisterPresenter presenter;

    public SendCodeCallback(RegisterPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.onRequestStart();
    }

    /**
     * This overload receives the failure body parsed as JSON, unlike the string overload that
     * RegisterCallback uses.
     */
    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                              Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        LogUtils.logDebug("sss","get register code fail :"+response);
        presenter.view.showCodeError(ResponseMessages.getErrorMessageWithNetCheck(response));
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            int ret = response.getInt("ret");
            if (ret == 0) {
                presenter.view.onCodeSent();
            } else {
                presenter.view.showCodeError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showCodeError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
