/*
 * Runnable that wipes all stored track data in one database transaction, started on its own thread
 * by RunRouteStore.clearAllAsync.
 */
package com.welvodex.dongle.config;

class RouteClearTask implements Runnable {
    final RunRouteStore store;
    final OperationCallback callback;


    RouteClearTask(RunRouteStore store, OperationCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void run() {
        store.dao.beginTransaction();
        try {
            store.dao.clearAll();
            store.dao.commitTransaction();
        } catch (Exception e) {
            if (callback != null) {
                // Failure is reported before the finally block ends the uncommitted transaction;
                // onSuccess runs only after it has ended.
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
