/*
 * Reports the outcome of the verification-code request to ChangePwdView. It calls onCodeSent only
 * when the reply's "ret" equals 0, and onCodeSendFailed for any other value, an unreadable "ret",
 * or a failure delivered as a JSON error object.
 */
package com.welvodex.dongle.password.presenter;

import android.content.Context;

import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机找回密码发送验证码回调
 *
 */
class SendCodeCallback extends ReportingResponseHandler {
    final PwdChangePresenter presenter;

    public SendCodeCallback(PwdChangePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        // Only the base handler runs here; no loading dialog is shown for code requests, so
        // onCodeSent and onCodeSendFailed need not dismiss one.
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                  Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        presenter.view.onCodeSendFailed();
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                  JSONObject resultObject) {
        super.onSuccess(statusCode, headers, resultObject);
        try {
            int ret = resultObject.getInt("ret");
            if (0 == ret) {
                presenter.view.onCodeSent();
            } else {
                presenter.view.onCodeSendFailed();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.onCodeSendFailed();
        }
    }

}
