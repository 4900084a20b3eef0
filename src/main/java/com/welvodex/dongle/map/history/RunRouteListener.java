/*
 * Run-state listener for the live route. State 4008 points are posted to the UI thread as
 * MoveCameraRunnable, and points in every other state as UpdateLocationRunnable. Any state change
 * clears the drawn route.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.model.RunLocationModel;

class RunRouteListener implements RunStateListener {
    final RunTrackPresenter presenter;

    RunRouteListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onLocationRecorded(int i, RunLocationModel RunLocationModel) {
        if (i == 4008) {
            ((Activity) this.presenter.view).runOnUiThread(new MoveCameraRunnable(this, RunLocationModel));
        } else {
            ((Activity) this.presenter.view).runOnUiThread(new UpdateLocationRunnable(this, RunLocationModel));
        }
    }

    @Override
    public void onStateChanged(int i) {
        // This runs on the caller's thread rather than being posted to the UI thread.
        this.presenter.view.clearRoute();
    }
}
