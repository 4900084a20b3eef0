package com.welvodex.dongle.register.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class LoginResultListener implements BaseInfoOneView {
    final RegisterActivity activity;

    LoginResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached after the profile fetch in onLoginResult. It closes the request dialogs and both
     * screens.
     */
    @Override
    public void onUserUpdated(UserInfo userInfo) {
        activity.loadingDialog7.dismiss();
        // A third-party login started here showed the base loadingDialog (showLoading).
        activity.loadingDialog.dismiss();
        // exit
        activity.sendExitBroadcast();
        activity.finish();
    }

    @Override
    public void onError(String msg) {
        // Shows the fixed login_fail text and ignores msg.
        activity.showError(activity.getString(R.string.login_fail));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(String msg) {
    }

    @Override
    public void onComplete() {
    }
}
