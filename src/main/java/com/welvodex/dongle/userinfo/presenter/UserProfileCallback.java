/*
 * Handles replies for UserProfilePresenter's two requests, both of which return the user's
 * profile. On ret 0 it marks the application active, parses the data object into UserInfo, caches
 * it in the application and hands the raw object to AppUtils.saveUserInfo. presenter.mode, read
 * when the reply arrives, then picks the view call: mode 1 reports with onUserUpdated or onError,
 * any other mode with onComplete or onWarning.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;



import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileCallback extends ReportingResponseHandler {

    final UserProfilePresenter presenter;

    public UserProfileCallback(UserProfilePresenter presenter,Context context){
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls the view's onCancel before any reply arrives.
        presenter.view.onCancel();
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        if(presenter.mode == 1){
            presenter.view.onError(s);
        }else{
            presenter.view.onWarning(s);
        }
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        try{
            int ret = jsonObject.getInt("ret");
            if(ret==0){
                JSONObject object = jsonObject.optJSONObject("data");
                ZmApplication.getInstance().setActive(true);
                UserInfo userInfo = UserInfo.fromJson(object);
                ZmApplication.getInstance().setUserInfo(userInfo);
                // Passes the raw data object, not the parsed UserInfo, to AppUtils.saveUserInfo.
                AppUtils.saveUserInfo(object);
                if(presenter.mode == 1){
                    presenter.view.onUserUpdated(userInfo);
                }else{
                    presenter.view.onComplete();
                }
            }else{
                if(presenter.mode==1){
                    // Error text here comes from ResponseMessages.getErrorMessage with the
                    // presenter's context, not the net-check variant used by the other callbacks.
                    presenter.view.onError(ResponseMessages.getErrorMessage(presenter.context,jsonObject));
                }else{
                    presenter.view.onWarning(ResponseMessages.getErrorMessage(presenter.context,jsonObject));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            if(presenter.mode==1){
                presenter.view.onError(ResponseMessages.getErrorMessage(presenter.context,jsonObject));
            }else{
                presenter.view.onWarning(ResponseMessages.getErrorMessage(presenter.context,jsonObject));
            }
        }
    }
}
