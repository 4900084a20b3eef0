/*
 * Dialog click handler that records false for the unusual run-result dialog event, then asks the
 * activity to open its feedback screen.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunDoneExitCancelListener implements DialogInterface.OnClickListener {

    final RunDoneActivity activity;

    RunDoneExitCancelListener(RunDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EventTracker.trackRunResultUnusualDialog(this.activity, false);
        this.activity.openFeedback();
    }
}
