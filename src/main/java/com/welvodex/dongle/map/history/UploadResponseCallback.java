/*
 * Handles the raw files of a run after their upload request. A ret of 0 removes the run files and
 * the uploaded operation logs for the create time. A transport failure, any other ret or an
 * unreadable response moves the run files to the failed location, and the logs to the
 * upload-failed location under the parent folder of the first file, so both stay on disk.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback extends RequestJsonResponseHandler {

    final UploadFilesUiTask task;

    UploadResponseCallback(UploadFilesUiTask task, BaseRequest request) {
        super(request);
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] e_2s, String response, Throwable throwable) {
        super.onFailure(statusCode, e_2s, response, throwable);
        RunFileWriter.moveToFailed(task.callback.createTime);
        // The log folder is the parent of files[0], the same one UploadFilesUiTask uses when
        // upload is not allowed.
        RunOperationLog.getInstance().moveToUploadFailed(task.files[0].getParentFile(), task.callback.createTime);
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] e_2s, JSONObject json) {
        super.onSuccess(i, e_2s, json);
        LogUtils.logDebug("test", "onSuccess");
        try {
            int code = json.getInt("ret");
            if (code == 0) {
                RunFileWriter.removeFiles(task.callback.createTime);
                RunOperationLog.getInstance().removeUploaded(task.callback.createTime);
            } else {
                RunFileWriter.moveToFailed(task.callback.createTime);
                RunOperationLog.getInstance().moveToUploadFailed(task.files[0].getParentFile(), task.callback.createTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RunFileWriter.moveToFailed(task.callback.createTime);
            RunOperationLog.getInstance().moveToUploadFailed(task.files[0].getParentFile(), task.callback.createTime);
        }
    }
}
