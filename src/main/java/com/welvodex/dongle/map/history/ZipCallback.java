/*
 * Receives the single packed file built for a normal run. If the data store does not allow upload,
 * the logs are moved to the upload-failed location under the file's folder. Otherwise
 * ZipUploadTask is posted to the activity's UI thread. A failure to build the file is only logged.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.api.FileCallback;
import com.welvodex.dongle.util.LogUtils;

import java.io.File;

class ZipCallback implements FileCallback {

    final RunDoneUploadPresenter presenter;
    final long createTime;

    ZipCallback(RunDoneUploadPresenter presenter, long createTime) {
        this.presenter = presenter;
        this.createTime = createTime;
    }

    @Override
    public void onSuccess(File file) {
        if (!presenter.dataStore.isUploadAllowed()) {
            RunOperationLog.getInstance().moveToUploadFailed(file.getParentFile(), createTime);
        } else {
            ((Activity)presenter.context).runOnUiThread(new ZipUploadTask(this, file));
        }
    }

    @Override
    public void onError(String msg) {
        LogUtils.logDebug("test", "zip Failed -- " + msg);
    }
}
