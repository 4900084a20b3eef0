/*
 * Handles the server reply to an account login. On start it shows the loading dialog. A reply with
 * "ret" 0 saves the "data" object through AppUtils, builds a ZmToken from it, stores that in
 * ZmApplication and reports onLoginResult(false), so no phone binding is requested. Any other ret,
 * a missing "ret", or a transport failure ends in showError.
 */
package com.welvodex.dongle.login.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends ReportingResponseHandler {
    final LoginPresenter presenter;

    public LoginResponseHandler(LoginPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        // The base class call comes first, so it runs even when the view has been detached.
        super.onSuccess(statusCode, headers, response);
        if(presenter.view == null)
            return;

        try {
            int ret = response.getInt("ret");
            if (ret == 0) {
                JSONObject jsonObject = response.optJSONObject("data");
                AppUtils.saveLoginInfo(jsonObject);
                ZmToken token = ZmToken.fromJson(jsonObject);
                ZmApplication.getInstance().setLoginInfo(token);
                presenter.view.onLoginResult(false);
            } else {
                presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without an int "ret" lands here and gets the same message as a nonzero ret.
            presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if(presenter.view != null) {
            presenter.view.showError(responseString);
        }
    }
}
