/*
 * Links the payment success dialog to PayActivity: confirming finishes the activity, and
 * cancelling does nothing, so the screen stays open.
 */
package com.welvodex.dongle.pay.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class PayDialogListener implements ConfirmDialogListener {
    final PayActivity activity;

    PayDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
