/*
 * Handles a cancel click on a bottom list dialog: it notifies the dialog's cancel listener when
 * one is set, then always dismisses the dialog.
 */
package com.welvodex.dongle.common.customview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BottomListDialog dialog;

    CancelClickListener(BottomListDialog bottomListDialog) {
        this.dialog = bottomListDialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel();
        }
        dialog.dismiss();
    }
}
