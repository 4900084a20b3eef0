/*
 * Pause listener for a RunTrackPresenter. Each pause tick and the end of a pause are posted to the
 * UI thread as runnables that update the view. Both are dropped while the presenter has no view.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.map.location.PauseListener;

class RunEventListener implements PauseListener {
    final RunTrackPresenter presenter;

    RunEventListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onPauseEnd() {
        if (this.presenter.view != null) {
            ((Activity) this.presenter.view).runOnUiThread(new RunResetRunnable(this));
        }
    }

    @Override
    public void onPauseTick(long j) {
        if (this.presenter.view != null) {
            ((Activity) this.presenter.view).runOnUiThread(new RunTimeUpdateRunnable(this, j));
        }
    }
}
