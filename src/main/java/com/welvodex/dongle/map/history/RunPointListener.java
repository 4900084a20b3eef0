/*
 * Run-state listener that posts each recorded point to the UI thread, where RunPointRunnable moves
 * the map to it and shows its km label. The state codes are ignored.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.model.RunLocationModel;

class RunPointListener implements RunStateListener {
    final RunTrackPresenter presenter;

    RunPointListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onLocationRecorded(int i, RunLocationModel gpsPointVo) {
        ((Activity) this.presenter.view).runOnUiThread(new RunPointRunnable(this, gpsPointVo));
    }

    @Override
    public void onStateChanged(int i) {
    }
}
