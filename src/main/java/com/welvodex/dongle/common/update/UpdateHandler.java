/*
 * Applies DownloadTask's what-codes to the UpdateManager: 1 copies progress to the bar, 2
 * dismisses the progress dialog and installs the file, and 3 only dismisses the dialog. The
 * manager is held through a SoftReference, and messages are dropped once it is gone. The handler
 * runs on the Looper of the thread that constructed it.
 */
package com.welvodex.dongle.common.update;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class UpdateHandler extends Handler {

    SoftReference<UpdateManager> activityRef;

    public UpdateHandler(UpdateManager activity) {
        activityRef = new SoftReference<>(activity);
    }

    public void handleMessage(final Message msg) {
        UpdateManager activity = activityRef.get();
        if (activity == null)
            return;

        switch (msg.what) {
            case 1:
                activity.progressBar.setProgress(activity.progress);
                break;
            case 2:
                activity.progressDialog.dismiss();
                activity.installApk();
                break;
            case 3:
                activity.progressDialog.dismiss();
            default:
                break;
        }
    }
}
