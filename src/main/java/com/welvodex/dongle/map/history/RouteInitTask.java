/*
 * Background job for a run already in the local database: it builds the presenter's route model
 * from stored samples with fillRouteModel, logging start and end times, then hands off to
 * RouteInitUiTask on the UI thread.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.DateFormatUtils;

class RouteInitTask implements Runnable {

    final RunDoneRoutePresenter presenter;

    RouteInitTask(RunDoneRoutePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        LogUtils.logDebug("test", "initdata start ----- "
                + DateFormatUtils.formatFullTime(System.currentTimeMillis()));
        presenter.fillRouteModel(presenter.track);
        LogUtils.logDebug("test", "initdata end ----- "
                + DateFormatUtils.formatFullTime(System.currentTimeMillis()));
        ((Activity) presenter.context).runOnUiThread(new RouteInitUiTask(this));
    }
}
