package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;

import b.a.a.a.e_2;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends ReportingResponseHandler {

    final FollowPresenter presenter;

    public FollowCallback(FollowPresenter presenter,Context context){
        super(context);
        this.presenter = presenter;
    }

    /**
     * Adds nothing to the base handler.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int i, e_2[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        presenter.view.showMessage(s);
    }

    @Override
    public void onSuccess(int i, e_2[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        try{
            int ret = jsonObject.getInt("ret");
            if(ret==0){
                // Type 2 stores the value as the WeChat open id and type 1 as the QQ one, matching
                // unfollow and follow. Any other type stores nothing.
                if(presenter.actionType == 2){
                    ZmApplication.getInstance().getUserInfo().bindWxOpenId = presenter.targetValue;
                }else if(presenter.actionType==1){
                    ZmApplication.getInstance().getUserInfo().bindQqOpenId = presenter.targetValue;
                }
                // Loading is hidden only here. The failure and error paths only show a message.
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
