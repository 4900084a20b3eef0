/*
 * Takes the same steps as the setting-off handler: it tracks the short-distance dialog with false,
 * then re-registers the presenter's time listener, whichever button was pressed.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunOutDoorStopConfirmListener implements DialogInterface.OnClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorStopConfirmListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackRunResultShortDistanceDialog(activity, false);
        activity.presenter.registerTimeListener();
    }
}
