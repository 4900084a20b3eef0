/*
 * Finishes or abandons the start of a run once the route store has tried to create the run record.
 * On success it sets runState to 4003 and seeds the filters, fix strategies and distance tracker
 * with the first point. It then starts the flush timer and step counter, reports the point with
 * 4001, saves the snapshot and opens the run's log and point files keyed by createTime. On failure
 * the listener gets 4001 and an error line is logged.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.RunLogger;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.config.SaveCallback;

class StartRunCallback implements SaveCallback {

    final MyLocationService service;
    final RunLocationModel model;
    final RunStateListener listener;

    StartRunCallback(MyLocationService service, RunLocationModel model,
            RunStateListener listener) {
        this.service = service;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        service.runState = 4003;
        service.feedDistanceFilters(model);
        service.syncPreviousLocations(model);
        if (service.distanceTracker != null) {
            service.distanceTracker.addLocation(model);
        }
        if (service.cacheFlushTimer != null) {
            service.cacheFlushTimer.start();
        }
        if (service.stepCounter != null) {
            service.stepCounter.start();
        }
        service.lastLocation = model;
        if (listener != null) {
            listener.onLocationRecorded(4001, model);
        }
        // Saving after lastLocation is set makes the stored snapshot carry the first point and
        // runState 4003.
        service.persistTempRoute();
        RunOperationLog.getInstance().beginRun(service.createTime);
        RunFileWriter.openWriters(service.createTime);
        RunLogger.getInstance().openLogFile(service.createTime);
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onStateChanged(4001);
        }
        RunOperationLog.getInstance().appendIfRunning(
                service.getString(R.string.run_operation_insert_start_point_error));
    }
}
