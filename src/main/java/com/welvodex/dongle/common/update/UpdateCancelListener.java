/*
 * Cancel button of the update prompt: stores the current time through saveCheckTime, then
 * dismisses the prompt.
 */
package com.welvodex.dongle.common.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.saveCheckTime();
        dialog.dismiss();
    }
}
