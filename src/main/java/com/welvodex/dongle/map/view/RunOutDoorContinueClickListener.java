/*
 * Dialog button handler that calls the presenter's registerTimeListener. It ignores which button
 * was pressed because which is not read.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

class RunOutDoorContinueClickListener implements DialogInterface.OnClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorContinueClickListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.registerTimeListener();
    }
}
