/*
 * Receives the raw files of a run whose validity is 1 and posts UploadFilesUiTask to the
 * activity's UI thread. createTime identifies the run in the later file moves and removals.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneUploadActivity;
import com.welvodex.dongle.api.FilesCallback;

import java.io.File;

class UploadFilesCallback implements FilesCallback {

    final RunDoneUploadPresenter presenter;
    final long createTime;

    UploadFilesCallback(RunDoneUploadPresenter presenter, long createTime) {
        this.presenter = presenter;
        this.createTime = createTime;
    }

    /**
     * An error is ignored: no file is moved and nothing is shown.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(File[] files) {
        ((RunDoneUploadActivity) presenter.context).runOnUiThread(new UploadFilesUiTask(this, files));
    }
}
