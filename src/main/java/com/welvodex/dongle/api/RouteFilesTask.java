/*
 * Exports one route as a zip and zips its operation log, then reports both files together to an
 * optional FilesCallback. RunRouteApi.loadRouteFiles runs it on a new Thread. If either step
 * throws, onSuccess is skipped and the exception text goes to onError, so callers never get a
 * partial array.
 */
package com.welvodex.dongle.api;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RouteExporter;
import com.welvodex.dongle.map.location.RunCacheDir;
import com.welvodex.dongle.map.location.RunOperationLog;

import java.io.File;

class RouteFilesTask implements Runnable {
    final RunRouteApi owner;

    final long routeId;
    final FilesCallback listener;
    // The user's folder as the upload starts; a logout by a refused answer must not change it.
    final File dir = RunCacheDir.getInstance().getRunCacheDir();

    RouteFilesTask(RunRouteApi owner, long uuid, FilesCallback listener) {
        this.owner = owner;
        this.routeId = uuid;
        this.listener = listener;
    }

    @Override
    public void run() {
        RouteExporter exporter = new RouteExporter();
        try {
            File routeFile = exporter.exportRouteZip(
                    ZmApplication.getInstance(), routeId);
            File fileoOerationLog = RunOperationLog.getInstance()
                    .zipRun(dir, routeId);
            // The order is fixed: index 0 is the operation log zip and index 1 the exported route
            // zip. The route is exported first, so an export failure stops before the log is
            // zipped.
            File[] files = new File[] { fileoOerationLog, routeFile };
            if (listener != null) {
                listener.onSuccess(files);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }

}
