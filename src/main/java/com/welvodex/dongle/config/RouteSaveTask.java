/*
 * Runnable that writes a finished run on a background thread: it saves or updates the track
 * record, adds its lap samples if any, stores the end point converted against the record's start
 * time, then clears the shared running flag before calling onSuccess.
 */
package com.welvodex.dongle.config;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.converter.DescriptionPointConverter;

import java.util.List;

class RouteSaveTask implements Runnable {
    final RunRouteStore store;
    final RunRecord record;
    final List points;
    final RunLocationModel endPoint;
    final OperationCallback callback;


    RouteSaveTask(RunRouteStore store, RunRecord record, List points, RunLocationModel endPoint, OperationCallback callback) {
        this.store = store;
        this.record = record;
        this.points = points;
        this.endPoint = endPoint;
        this.callback = callback;
    }

    @Override
    public void run() {
        // There is no transaction or exception handling here: if a DAO call throws, the thread
        // ends without the callback and the running flag stays set.
        store.dao.saveOrUpdateTrack(record);
        if (points != null && points.size() != 0) {
            store.dao.addValidPoints(record, points);
        }
        store.dao.saveEnd(record, DescriptionPointConverter.convert(endPoint, record.getStartTime()));
        RunPreferences.setRunning(ZmApplication.getInstance(), false);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
