/*
 * Handles the reply to an email and password reset sent by ProfileEditPresenter, using the
 * presenter's view for all feedback. A reply with ret 0 closes the progress display. A server
 * error, a transport failure or a reply without a numeric ret each shows a toast instead.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileEditCallback extends ReportingResponseHandler {

    final ProfileEditPresenter presenter;

    public ProfileEditCallback(ProfileEditPresenter presenter,Context context){
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        presenter.view.showToast(s);
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        try{
            int ret = jsonObject.getInt("ret");
            if(ret==0){
                presenter.view.dismissProgress();
            }else{
                presenter.view.showToast(ResponseMessages.getErrorMessageWithNetCheck(jsonObject));
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A missing or non-numeric ret shows the generic data-error string rather than server
            // text.
            presenter.view.showToast(presenter.context.getString(R.string.wl_data_abnormal));
        }
    }
}
