/*
 * UI-thread step for elapsed-time ticks: it formats the captured value with DurationFormatter and
 * shows it through the view's showToast.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.util.DurationFormatter;

class TimeTickRunnable implements Runnable {
    final TimeTickListener listener;
    final long time;

    TimeTickRunnable(TimeTickListener timeTickListener, long j) {
        this.listener = timeTickListener;
        this.time = j;
    }

    @Override
    public void run() {
        this.listener.presenter.view.showToast(DurationFormatter.format(this.time));
    }
}
