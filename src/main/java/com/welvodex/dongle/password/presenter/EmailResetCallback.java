/*
 * Turns the result of the email password-reset request into calls on the presenter's
 * EmailResetView. onStart shows the email loading state, and an HTTP failure passes the raw
 * response body to onError. A parsed reply is judged by its integer "ret" field: 0 means the mail
 * was sent, and any other value becomes an error message from ResponseMessages.
 */
package com.welvodex.dongle.password.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.R;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮件找回密码发送回调
 *
 */
class EmailResetCallback extends ReportingResponseHandler {
    final EmailResetPresenter presenter;

    public EmailResetCallback(EmailResetPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.view.showEmailLoading();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseBody,
                  Throwable error) {

        super.onFailure(statusCode, headers, responseBody, error);
        presenter.view.onError(responseBody);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                  JSONObject resultObject) {
        super.onSuccess(statusCode, headers, resultObject);
        try {
            // getInt throws JSONException when "ret" is absent or not numeric; that case falls to
            // the catch, which shows the generic data-abnormal string instead.
            int ret = resultObject.getInt("ret");
            //0：邮件发送成功
            if (0 == ret) {
                presenter.view.onEmailSent();
            }
            else {

                presenter.view.onError(ResponseMessages.getErrorMessageWithNetCheck
                        (resultObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.onError(presenter.context.getString(R.string.wl_data_abnormal));
        }
    }
}
