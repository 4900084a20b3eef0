/*
 * Confirm button of the update prompt: dismisses it, stores the check time, then opens the
 * progress dialog, which starts the download thread itself.
 */
package com.welvodex.dongle.common.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateConfirmListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.saveCheckTime();
        manager.showProgressDialog();
    }
}
