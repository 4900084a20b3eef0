/*
 * Records the short-distance dialog with the flag true and does nothing else, so the time listener
 * is not re-registered on this path.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunOutDoorSettingOnListener implements DialogInterface.OnClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorSettingOnListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackRunResultShortDistanceDialog(activity, true);
    }
}
