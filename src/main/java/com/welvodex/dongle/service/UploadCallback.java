/*
 * Receives the upload result for StopRunFailureCallback; on success it passes the file's parent
 * directory and the run's createTime to RunOperationLog.moveToUploadFailed, and errors are
 * ignored.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.api.FileCallback;

import java.io.File;

class UploadCallback implements FileCallback {

    final StopRunFailureCallback callback;

    UploadCallback(StopRunFailureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        RunOperationLog.getInstance().moveToUploadFailed(file.getParentFile(), callback.service.createTime);
    }

    @Override
    public void onError(String error) {
    }
}
