/*
 * Puts the close icon on the end tip and shows it at the end progress view, unless the tip is
 * already visible.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;

class RunOutDoorEndTipRunnable implements Runnable {
    final RunOutDoorEndTipListener listener;

    RunOutDoorEndTipRunnable(RunOutDoorEndTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.endTip.setTipIcon(R.mipmap.ic_run_close_tip);
            if (!listener.endTip.isShowing()) {
                // The popup's left edge lands 300 px left of the anchor's center and its top 135
                // px above the anchor's top. For example, a 200x80 anchor gives offsets of -200
                // and -215.
                listener.endTip.showAsDropDown(listener.activity.progressEnd,
                        listener.activity.progressEnd.getWidth() / 2 - 300,
                        -135 - listener.activity.progressEnd.getHeight());
            }
        } catch (Exception ignored) {
        }
    }
}
