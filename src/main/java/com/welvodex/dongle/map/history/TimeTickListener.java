/*
 * Elapsed-time listener that posts each tick value to the UI thread as a TimeTickRunnable. It does
 * not check for a null view first.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.map.location.ElapsedListener;

class TimeTickListener implements ElapsedListener {
    final RunTrackPresenter presenter;

    TimeTickListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onTick(long j) {
        ((Activity) this.presenter.view).runOnUiThread(new TimeTickRunnable(this, j));
    }
}
