/*
 * Handles the server reply to a phone bind or change request. It shows the view's loading state on
 * start and an error on transport failure. A reply with ret 0 reaches onBindSuccess, and for
 * request types 2 and 3 the returned data is first stored as the app's login info.
 */
package com.welvodex.dongle.bindphone.presenter;

import android.content.Context;



import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindResponseHandler extends ReportingResponseHandler {

    final BindPhonePresenter presenter;

    public BindResponseHandler(BindPhonePresenter presenter, Context activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        presenter.view.hideLoadingWithError(responseString);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A non-zero ret is a server-side rejection; its message is built from the response
            // and shown.
            if (response.getInt("ret") == 0) {
                // Only the third-party binds (2 and 3) store login data; a plain phone change (1)
                // goes straight to onBindSuccess.
                if (this.presenter.requestType == 2 || this.presenter.requestType == 3) {
                    if (this.presenter.requestType == 2) {
                        ZmApplication.getInstance().setPending(true);
                    }
                    ZmApplication.getInstance().setActive(false);
                    // optJSONObject yields null when data is absent, and that value is still
                    // passed to saveLoginInfo and ZmToken.fromJson.
                    JSONObject jo = response.optJSONObject("data");
                    AppUtils.saveLoginInfo(jo);
                    ZmApplication.getInstance().setLoginInfo(
                            ZmToken.fromJson(jo));
                }
                this.presenter.view.onBindSuccess();
            } else {
                this.presenter.view.hideLoadingWithError(ResponseMessages.getErrorMessage(presenter.context, response));
            }
        } catch (JSONException e) {
            // Reached when ret is missing or is not an int, so the reply is treated as an error.
            e.printStackTrace();
            this.presenter.view.hideLoadingWithError(ResponseMessages.getErrorMessage(presenter.context, response));
        }
    }
}
