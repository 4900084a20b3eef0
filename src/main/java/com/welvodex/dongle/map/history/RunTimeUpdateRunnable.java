/*
 * UI-thread step for pause ticks: it formats the value captured at construction and writes it into
 * the view's tip.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.util.DurationFormatter;

class RunTimeUpdateRunnable implements Runnable {
    final RunEventListener listener;
    final long time;

    RunTimeUpdateRunnable(RunEventListener runEventListener, long j) {
        this.listener = runEventListener;
        this.time = j;
    }

    @Override
    public void run() {
        this.listener.presenter.view.setTip(DurationFormatter.format(this.time));
    }
}
