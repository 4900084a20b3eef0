/*
 * Cancel button of the download dialog: dismisses the dialog and sets manager.cancelled, which
 * ends the DownloadTask loop after its current write.
 */
package com.welvodex.dongle.common.update;

import android.content.DialogInterface;

class SkipDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    SkipDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        manager.cancelled = true;
    }
}
