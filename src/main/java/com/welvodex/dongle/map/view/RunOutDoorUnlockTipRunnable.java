/*
 * Sets the unlock icon and shows the unlock tip at the unlock progress view, unless the tip is
 * already visible.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;

class RunOutDoorUnlockTipRunnable implements Runnable {
    final RunOutDoorUnlockTipListener listener;

    RunOutDoorUnlockTipRunnable(RunOutDoorUnlockTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.unlockTip.setTipIcon(R.mipmap.ic_run_unlock_tip);
            if (!listener.unlockTip.isShowing()) {
                // Uses the same offsets as the end tip: the left edge sits 300 px left of the
                // anchor's center and the top 135 px above its top. For example, an anchor 100 px
                // wide gives an x offset of -250.
                listener.unlockTip.showAsDropDown(listener.activity.progressUnlock,
                        listener.activity.progressUnlock.getWidth() / 2 - 300,
                        -135 - listener.activity.progressUnlock.getHeight());
            }
        } catch (Exception ignored) {
        }
    }
}
