/*
 * Runs on the UI thread after RouteInitTask has filled the route model; it shows the path
 * fragment, hides loading and checks the run's share state.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneActivity;

class RouteInitUiTask implements Runnable {

    final RouteInitTask task;

    RouteInitUiTask(RouteInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((RunDoneActivity) task.presenter.view).showPathFragment();
        task.presenter.view.hideLoading();
        ((RunDoneActivity) task.presenter.view).checkShareState();
    }
}
