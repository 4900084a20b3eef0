/*
 * Posted to the UI thread by the end tip listener's onFinish. It records an end-run event under a
 * localized label, then calls onEndClicked on the activity.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.EventTracker;

class RunOutDoorEndRunnable implements Runnable {
    final RunOutDoorEndTipListener listener;

    RunOutDoorEndRunnable(RunOutDoorEndTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventTracker.trackRunningOperate(listener.activity, listener.activity.getString(R.string.end_run));
        listener.activity.onEndClicked();
    }
}
