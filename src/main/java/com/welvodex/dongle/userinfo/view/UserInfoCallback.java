/*
 * Confirm-dialog handler for the user-info screen. Cancel closes the activity; confirm simulates a
 * click on the top-right layout so that its own click handler runs.
 */
package com.welvodex.dongle.userinfo.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class UserInfoCallback implements ConfirmDialogListener {
    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        activity.topRightLayout.performClick();
    }

}
