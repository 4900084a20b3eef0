package com.welvodex.dongle.map.view;

import com.welvodex.dongle.common.ConfirmDialogListener;
import com.welvodex.dongle.util.EventTracker;

/**
 * Tracks the share choice, then shows the progress dialog. The question is "hide the map?": yes
 * passes true (map hidden in the image) and no passes false.
 */
class RunDoneUploadListener implements ConfirmDialogListener {

    final RunDoneActivity activity;

    RunDoneUploadListener(RunDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        EventTracker.trackShareRunHistory(this.activity, true);
        this.activity.showProgressDialog(true);
    }

    @Override
    public void onCancel() {
        EventTracker.trackShareRunHistory(this.activity, false);
        this.activity.showProgressDialog(false);
    }
}
