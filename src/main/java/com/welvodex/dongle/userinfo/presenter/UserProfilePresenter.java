/*
 * Fetches or updates the user profile and reports to a BaseInfoOneView through
 * UserProfileCallback. fetchProfile sets mode 1 and updateProfile sets mode 2 before sending, and
 * the callback reads mode when the reply arrives, so overlapping calls all report using the last
 * call's mode.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

import java.util.Map;

public class UserProfilePresenter {

    Context context;
    BaseInfoOneView view;

    private UserApi httpClient;

    int mode;

    public UserProfilePresenter(Context context,BaseInfoOneView view){
        this.context = context;
        this.view = view;
        httpClient = new UserApi(context);
    }

    public void fetchProfile(){
        mode = 1;
        httpClient.fetchSettings(new UserProfileCallback(this,context));
    }

    public void updateProfile(Map<String,String>params){
        mode = 2;
        httpClient.submitForm(new UserProfileCallback(this,context),params);
    }
}
