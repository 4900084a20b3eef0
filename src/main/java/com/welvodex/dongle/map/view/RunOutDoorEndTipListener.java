/*
 * Reacts to the end control's progress. On start it shows the end tip popup, on finish it ends the
 * run, and it ignores the values in between. Both steps go through runOnUiThread, so they run on
 * the UI thread whichever thread makes the callback.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.common.customview.ProgressCallback;
import com.welvodex.dongle.common.customview.RunUnlockTipPopup;

class RunOutDoorEndTipListener implements ProgressCallback {
    final RunOutDoorActivity activity;
    final RunUnlockTipPopup endTip;

    RunOutDoorEndTipListener(RunOutDoorActivity activity, RunUnlockTipPopup endTip) {
        this.activity = activity;
        this.endTip = endTip;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new RunOutDoorEndTipRunnable(this));
    }

    @Override
    public void onProgress(double progress) {
        //nothing
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new RunOutDoorEndRunnable(this));
    }
}
