/*
 * Final UI-thread step of UploadPrepareTask: with track and route model filled, the upload
 * activity loads the route and shows the map.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneUploadActivity;

class UploadReadyUiTask implements Runnable {

    final UploadPrepareTask task;

    UploadReadyUiTask(UploadPrepareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((RunDoneUploadActivity) task.presenter.context).loadRouteAndShowMap();
    }
}
