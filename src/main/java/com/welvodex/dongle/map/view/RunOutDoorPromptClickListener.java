package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

class RunOutDoorPromptClickListener implements DialogInterface.OnClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorPromptClickListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    /**
     * Every button of this prompt ends the over-long pause (pauseRun), because which is never checked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.pauseRun();
    }
}
