/*
 * Runnable that deletes one track and all of its samples, keyed by the given start time, in a
 * single transaction on the background thread started by updateRouteAsync.
 */
package com.welvodex.dongle.config;

class RouteUpdateTask implements Runnable {
    final RunRouteStore store;
    final long routeId;
    final OperationCallback callback;


    RouteUpdateTask(RunRouteStore store, long routeId, OperationCallback callback) {
        this.store = store;
        this.routeId = routeId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            store.dao.beginTransaction();
            store.dao.deleteTrack(routeId);
            store.dao.deleteAllSamples(routeId);
            store.dao.commitTransaction();
        } catch (Exception e) {
            if (callback != null) {
                // On any exception nothing is committed and only onFailure is called; onSuccess
                // runs after the transaction has ended.
                callback.onFailure();
            }
            return;
        } finally {
            store.dao.endTransaction();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
