/*
 * Receives the profile refresh started after a bind and closes BindPhoneActivity either way.
 * Success and error take the same steps: dismiss the dialog, open base info for type 2, send the
 * exit broadcast, then finish. onCancel, onComplete and onWarning do nothing.
 */
package com.welvodex.dongle.bindphone.view;

import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class BindPhoneListener implements BaseInfoOneView {
    final BindPhoneActivity activity;

    BindPhoneListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onUserUpdated(UserInfo updatedInfo) {
        activity.loadingDialog.dismiss();

        if (activity.bindType == 2) {
            activity.openBaseInfo();
        }

        activity.logPageEvent();
        this.activity.finish();
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();

        if (activity.bindType == 2) {
            activity.openBaseInfo();
        }

        activity.logPageEvent();
        this.activity.finish();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onWarning(String warning) {

    }
}
