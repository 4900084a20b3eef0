/*
 * Dialog click handler that only records true for the unusual run-result dialog event; unlike the
 * cancel listener it calls nothing on the activity.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunDoneExitConfirmListener implements DialogInterface.OnClickListener {

    final RunDoneActivity activity;

    RunDoneExitConfirmListener(RunDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EventTracker.trackRunResultUnusualDialog(this.activity, true);
    }
}
