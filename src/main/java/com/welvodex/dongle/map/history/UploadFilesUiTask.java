/*
 * Decides on the UI thread what happens to a run's raw files. When the data store does not allow
 * upload, the run files and operation logs are moved to their failed locations. Otherwise files[1]
 * and files[0] are uploaded together and UploadResponseCallback handles the outcome.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.RunOperationLog;

import java.io.File;

class UploadFilesUiTask implements Runnable {

    final UploadFilesCallback callback;
    final File[] files;

    UploadFilesUiTask(UploadFilesCallback callback, File[] files) {
        this.callback = callback;
        this.files = files;
    }

    @Override
    public void run() {
        if (!callback.presenter.dataStore.isUploadAllowed()) {
            //更改位置
            RunFileWriter.moveToFailed(callback.createTime);
            // The parent folder of files[0] is taken as the log folder, so the array needs at
            // least one entry here and two in the upload branch.
            RunOperationLog.getInstance().moveToUploadFailed(files[0].getParentFile(), callback.createTime);
        } else {
            callback.presenter.dataStore.uploadOperateLogs(files[1], files[0],
                    callback.createTime, new UploadResponseCallback(this, callback.presenter.dataStore));
        }
    }
}
