/*
 * Tracks the weak GPS dialog with the flag false, then starts the run through startRun. Which
 * button was pressed is not read.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunStartDialogOffListener implements DialogInterface.OnClickListener {
    final RunStartActivity activity;

    RunStartDialogOffListener(RunStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackWeakGpsSignalDialog(activity, false);
        activity.startRun();
    }
}
