/*
 * Has the same shape as the end tip listener, but for unlocking: start shows the unlock tip,
 * finish hides the unlock view, and progress values are ignored. Each step is posted with
 * runOnUiThread, so the popup and view are touched on the UI thread.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.common.customview.ProgressCallback;
import com.welvodex.dongle.common.customview.RunUnlockTipPopup;

class RunOutDoorUnlockTipListener implements ProgressCallback {
    final RunOutDoorActivity activity;
    final RunUnlockTipPopup unlockTip;

    RunOutDoorUnlockTipListener(RunOutDoorActivity activity, RunUnlockTipPopup unlockTip) {
        this.activity = activity;
        this.unlockTip = unlockTip;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new RunOutDoorUnlockTipRunnable(this));
    }

    @Override
    public void onProgress(double progress) {
        //nothing
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new RunOutDoorUnlockRunnable(this));
    }
}
