package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

/**
 * Saves the route image through pathFragment and forwards uploadOriginal to loadTrackScreenshot. Sharing
 * continues in RunDoneUploadCallback.
 */
class RunDoneUploadTask implements Runnable {

    final RunDoneActivity activity;
    final boolean uploadOriginal;

    RunDoneUploadTask(RunDoneActivity activity, boolean upload) {
        this.activity = activity;
        this.uploadOriginal = upload;
    }

    @Override
    public void run() {
        // Starts as failed, so a null fragment, a false return or an exception all end in the
        // toast below.
        boolean shareFailed = true;
        if (this.activity.pathFragment != null) {
            try {
                if (this.activity.pathFragment.loadTrackScreenshot(this.uploadOriginal, new RunDoneUploadCallback(this))) {
                    shareFailed = false;
                }
            } catch (Exception e) {
                // a failed save is reported below
            }
        }
        if (shareFailed) {
            AppUtils.showToast(this.activity, this.activity.getString(R.string.process_img_failed));
            this.activity.dismissProgressDialog();
        }
    }
}
