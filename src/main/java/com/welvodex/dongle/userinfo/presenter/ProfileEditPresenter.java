/*
 * Sends a new email and password to the server in one request; ProfileEditCallback reports the
 * outcome on the ProgressView given to the constructor.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.userinfo.view.ProgressView;

public class ProfileEditPresenter {

    Context context;
    ProgressView view;

    private UserApi httpClient;

    public ProfileEditPresenter(Context context,ProgressView view){
        this.context = context;
        this.view = view;
        httpClient = new UserApi(context);
    }

    public void submit(String newEmail,String newPassword){
         httpClient.resetEmailPwd(new ProfileEditCallback(this,context),newEmail,newPassword);
    }

}
