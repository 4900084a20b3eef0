/*
 * Runs on the UI thread when a pause ends: it resets the tip to the formatted zero duration and
 * then calls the view's onSuccess.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.util.DurationFormatter;

class RunResetRunnable implements Runnable {
    final RunEventListener listener;

    RunResetRunnable(RunEventListener runEventListener) {
        this.listener = runEventListener;
    }

    @Override
    public void run() {
        this.listener.presenter.view.setTip(DurationFormatter.format(0L));
        this.listener.presenter.view.onSuccess();
    }
}
