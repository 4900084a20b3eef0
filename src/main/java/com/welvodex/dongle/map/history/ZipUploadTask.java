/*
 * Starts the upload of a normal run's packed file on the UI thread, with null as the first file
 * argument and the packed file as the second; a new RunRouteApi serves as the request for
 * ZipUploadResponseCallback.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.api.RunRouteApi;

import java.io.File;

class ZipUploadTask implements Runnable {

    final ZipCallback callback;
    final File file;

    ZipUploadTask(ZipCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        callback.presenter.dataStore.uploadOperateLogs(null, file, callback.createTime,
                new ZipUploadResponseCallback(this, new RunRouteApi()));
    }
}
