package com.welvodex.dongle.common.customview;

/**
 * Posted 1200 ms after the popup shows, so it closes without user action.
 */
class TipDismissTask implements Runnable {

    final RunUnlockTipPopup popup;

    TipDismissTask(RunUnlockTipPopup runUnlockTipPopup) {
        this.popup = runUnlockTipPopup;
    }

    @Override
    public void run() {
        try {
            popup.dismiss();
        } catch (Exception ex) {
            // the popup may already be detached from its window
        }
    }
}
