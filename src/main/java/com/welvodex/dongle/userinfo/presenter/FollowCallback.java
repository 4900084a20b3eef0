/*
 * Handles the server reply to a third-party account bind started by FollowPresenter. On success it
 * writes presenter.targetValue into the application's cached UserInfo, choosing the field by
 * presenter.actionType, and stores it back. On any error it shows a message on the presenter's
 * view.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends ReportingResponseHandler {

    final FollowPresenter presenter;

    public FollowCallback(FollowPresenter presenter,Context context){
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        // s is the raw failure text from the HTTP layer and is shown as it is.
        presenter.view.showMessage(s);
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        try{
            // getInt throws JSONException when ret is missing or not a number, which leads to the
            // generic data-error message below.
            int ret = jsonObject.getInt("ret");
            if(ret==0){
                UserInfo info = ZmApplication.getInstance().getUserInfo();
                // actionType 2 updates bindWxOpenId and 1 updates bindQqOpenId; any other value
                // changes neither field but still stores the info and hides loading.
                if(presenter.actionType == 2){
                    info.bindWxOpenId = presenter.targetValue;
                }else if(presenter.actionType==1){
                    info.bindQqOpenId = presenter.targetValue;
                }
                ZmApplication.getInstance().setUserInfo(info);
                presenter.view.hideLoading();
            }else{
                presenter.view.showMessage(ResponseMessages.getErrorMessageWithNetCheck(jsonObject));
            }
        }catch (JSONException e){
            e.printStackTrace();
            presenter.view.showMessage(presenter.context.getString(R.string.wl_data_abnormal));
        }
    }
}
