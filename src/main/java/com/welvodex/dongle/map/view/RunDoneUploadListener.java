package com.welvodex.dongle.map.view;

import com.welvodex.dongle.common.ConfirmDialogListener;
import com.welvodex.dongle.util.EventTracker;

/**
 * Tracks the share choice, then shows the progress dialog. Confirm passes false and cancel passes
 * true.
 */
class RunDoneUploadListener implements ConfirmDialogListener {

    final RunDoneActivity activity;

    RunDoneUploadListener(RunDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        EventTracker.trackShareRunHistory(this.activity, true);
        this.activity.showProgressDialog(false);
    }

    @Override
    public void onCancel() {
        EventTracker.trackShareRunHistory(this.activity, false);
        this.activity.showProgressDialog(true);
    }
}
