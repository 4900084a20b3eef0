/*
 * Turns the register request's HTTP outcome into RegisterView calls through the presenter's view:
 * progress on start, the raw response text on failure, and success or an error for a JSON reply.
 * Success requires ret equal to 0. In that case the data object is saved through AppUtils and
 * installed as the application's ZmToken before the view is told, because the view navigates away
 * at that point.
 */
package com.welvodex.dongle.register.presenter;

import android.content.Context;



import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends ReportingResponseHandler {
    final RegisterPresenter presenter;

    public RegisterCallback(RegisterPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showProgress();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                              String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        presenter.view.showRegisterError(responseString);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws JSONException when ret is missing or not a number, and the catch sends
            // that to the same error path as a non-zero ret.
            int ret = response.getInt("ret");
            if (ret == 0) {
                JSONObject data = response.optJSONObject("data");
                AppUtils.saveLoginInfo(data);
                ZmApplication.getInstance().setLoginInfo(ZmToken.fromJson(data));
                presenter.view.onRegisterSuccess();
            } else {
                presenter.view.showRegisterError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showRegisterError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
