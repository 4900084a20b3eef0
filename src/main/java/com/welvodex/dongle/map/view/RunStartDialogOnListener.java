/*
 * Tracks the weak GPS dialog with the flag true and stops there. Unlike the off handler, it does
 * not call startRun.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunStartDialogOnListener implements DialogInterface.OnClickListener {
    final RunStartActivity activity;

    RunStartDialogOnListener(RunStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackWeakGpsSignalDialog(activity, true);
    }
}
