/*
 * Reports the outcome of a verification code request. A reply with ret 0 lets the view start its
 * resend countdown, and anything else shows an error. Unlike BindResponseHandler, it never shows
 * or hides the loading dialog.
 */
package com.welvodex.dongle.bindphone.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseHandler extends ReportingResponseHandler {
    final BindPhonePresenter presenter;

    public SendCodeResponseHandler(BindPhonePresenter presenter, Context activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        // Transport failures show a fixed code-send-failed string rather than any text from the
        // server.
        presenter.view.showError(presenter.context.getResources().getString(R.string.code_has_send_fail));
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getInt("ret") == 0) {
                presenter.view.onCodeSent();
            } else {
                // For a non-zero ret, the error text is built from the response.
                presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            // A missing or non-int ret is handled the same way as a rejection.
            e.printStackTrace();
            presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
