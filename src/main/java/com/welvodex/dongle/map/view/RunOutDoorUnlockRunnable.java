/*
 * Posted to the UI thread when the unlock progress finishes. It records an unlock event under a
 * localized label, then hides the unlock view.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.EventTracker;

class RunOutDoorUnlockRunnable implements Runnable {
    final RunOutDoorUnlockTipListener listener;

    RunOutDoorUnlockRunnable(RunOutDoorUnlockTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EventTracker.trackRunningOperate(listener.activity, listener.activity.getString(R.string.unlock));
        listener.activity.hideUnlockView();
    }
}
