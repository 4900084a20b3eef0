/*
 * Zips one route's operation log and reports the zip, or the exception text, to an optional
 * FileCallback. RunRouteApi.loadRouteFile constructs it on the caller's thread and runs it on a
 * new Thread, so dir is set before run starts.
 */
package com.welvodex.dongle.api;

import com.welvodex.dongle.map.location.RunCacheDir;
import com.welvodex.dongle.map.location.RunOperationLog;

import java.io.File;

class RouteFileTask implements Runnable {
    final RunRouteApi owner;
    final long routeId;
    final FileCallback callback;
    // The user's folder as the upload starts; a logout by a refused answer must not change it.
    final File dir = RunCacheDir.getInstance().getRunCacheDir();

    RouteFileTask(RunRouteApi owner, long uuid, FileCallback listener) {
        this.owner = owner;
        this.routeId = uuid;
        this.callback = listener;
    }

    @Override
    public void run() {
        // onSuccess runs inside the try, so an exception thrown by the callback itself is also
        // reported through onError.
        try {
            File fileoOerationLog = RunOperationLog.getInstance()
                    .zipRun(dir, routeId);
            File[] files = new File[] { fileoOerationLog };
            if (files == null) {}
            if (callback != null) {
                callback.onSuccess(fileoOerationLog);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.toString());
            }
        }
    }

}
