/*
 * Receives the result of the profile fetch started after a successful login. A loaded profile
 * closes the dialog, sets RESULT_OK for a caller such as LoginUtil, sends the exit broadcast and
 * finishes the screen. An error shows the login_fail text instead of the message it was given.
 */
package com.welvodex.dongle.login.view;

import android.app.Activity;

import com.welvodex.dongle.R;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class LoginUserInfoListener implements BaseInfoOneView {
    final LoginActivity activity;

    LoginUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {
        activity.loadingDialog3.dismiss();
        activity.setResult(Activity.RESULT_OK);

        activity.sendExitBroadcast();
        activity.finish();
    }

    @Override
    public void onError(String message) {
        activity.showError(activity.getString(R.string.login_fail));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onWarning(String message) {
    }
}
