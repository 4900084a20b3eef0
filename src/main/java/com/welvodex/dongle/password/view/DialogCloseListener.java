/*
 * Closes the activity whichever button of the email-sent ConfirmDialog is pressed, since both
 * onCancel and onConfirm call finish.
 */
package com.welvodex.dongle.password.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

/**
 * 关闭弹框回调
 */
class DialogCloseListener implements ConfirmDialogListener {
    final RetrieveOrChangePwdActivity activity;

    DialogCloseListener(RetrieveOrChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
