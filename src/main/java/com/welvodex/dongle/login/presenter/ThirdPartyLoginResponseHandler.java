/*
 * Handles the server reply to a third-party login and decides whether the user must still bind a
 * phone. With ret 0 and a "data" object, the login info is saved and stored in ZmApplication, and
 * an empty zmId on the stored login means binding is needed. With ret 0 but no "data", binding is
 * needed too. Other replies and failures reach showError, as in the account login handler.
 */
package com.welvodex.dongle.login.presenter;

import android.content.Context;




import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyLoginResponseHandler extends ReportingResponseHandler {
    final LoginPresenter presenter;

    public ThirdPartyLoginResponseHandler(LoginPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if(presenter.view != null) {
            presenter.view.showError(responseString);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if(presenter.view == null)
            return;

        try {
            int ret = response.getInt("ret");
            if (ret == 0) {
                if (response.has("data")){
                    JSONObject jsonObject = response.optJSONObject("data");
                    AppUtils.saveLoginInfo(jsonObject);
                    ZmToken userAccount = ZmToken.fromJson(jsonObject);
                    ZmApplication.getInstance().setLoginInfo(userAccount);
                    // zmId is read back from ZmApplication after setLoginInfo. An empty value
                    // gives onLoginResult(true), and LoginActivity then opens the bind-phone
                    // screen.
                    if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(ZmApplication.getInstance().getLoginInfo().zmId)) { // 未绑定
                        presenter.view.onLoginResult(true);
                    } else { // 已经绑定
                        presenter.view.onLoginResult(false);
                    }
                } else{
                    presenter.view.onLoginResult(true);
                }
            } else {
                presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
