/*
 * Receives callbacks from the first basic-info step. Only onUserUpdated acts: it stores the
 * updated user in the application-wide ZmApplication instance. Cancel, error, warning and
 * completion are ignored.
 */
package com.welvodex.dongle.userinfo.view;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;

class BaseInfoOneCallback implements BaseInfoOneView {
    final BaseInfoOneActivity activity;

    BaseInfoOneCallback(BaseInfoOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onUserUpdated(UserInfo user) {
        ZmApplication.getInstance().setUserInfo(user);

    }

    @Override
    public void onError(String errorInfo) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onWarning(String warningInfo) {

    }
}
