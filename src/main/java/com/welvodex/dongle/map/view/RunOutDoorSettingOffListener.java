/*
 * Records the short-distance dialog with the flag false, then calls registerTimeListener on the
 * presenter. The button index is not read.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class RunOutDoorSettingOffListener implements DialogInterface.OnClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorSettingOffListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackRunResultShortDistanceDialog(activity, false);
        activity.presenter.registerTimeListener();
    }
}
