/*
 * Receives user-info callbacks for MainActivity. Only onUserUpdated acts: it stores the updated
 * UserInfo on the ZmApplication singleton. Warnings, errors, cancel and completion are ignored.
 */
package com.welvodex.dongle.mainpage.view;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

/**
 * Callback that is used to get notified when user has been updated successfully.
 */
class MainActivityCallback implements BaseInfoOneView {
    final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarning(String errMessage) {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String errMessage) {

    }

    @Override
    public void onUserUpdated(UserInfo user) {
        ZmApplication.getInstance().setUserInfo(user);
    }
}
