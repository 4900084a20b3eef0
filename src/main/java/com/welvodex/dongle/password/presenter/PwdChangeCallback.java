/*
 * Handles the reply to both the change-password and phone-reset requests, reporting to the
 * presenter's ChangePwdView through showLoading, onChangeSuccess and onError2. A failed HTTP call
 * hands the raw body to onError2. A parsed reply with "ret" 0 is success, and any other value is
 * turned into a message by ResponseMessages.getErrorMessage.
 */
package com.welvodex.dongle.password.presenter;

import android.content.Context;

import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.api.ResponseMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回 / 修改密码回调
 *
 */
class PwdChangeCallback extends ReportingResponseHandler {
    final PwdChangePresenter presenter;

    public PwdChangeCallback(PwdChangePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseBody,
                  Throwable error) {

        super.onFailure(statusCode, headers, responseBody, error);
        presenter.view.onError2(responseBody);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                  JSONObject resultObject) {
        super.onSuccess(statusCode, headers, resultObject);
        try {
            int ret = resultObject.getInt("ret");
            if (ret == 0) {
                presenter.view.onChangeSuccess();
            } else {
                presenter.view.onError2(ResponseMessages.getErrorMessage(presenter.context, resultObject));
            }
        } catch (JSONException e) {

            e.printStackTrace();
            // When "ret" cannot be read, the same getErrorMessage lookup is applied to the whole
            // reply, so the view still receives onError2 and can dismiss its loading dialog.
            presenter.view.onError2(ResponseMessages.getErrorMessage(presenter.context, resultObject));

        }
    }

}
