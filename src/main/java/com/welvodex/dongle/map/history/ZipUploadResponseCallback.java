/*
 * Handles the packed file of a normal run after its upload. A ret of 0 removes the uploaded
 * operation logs for the create time. Any other ret, an unreadable response or a transport failure
 * moves the logs to the upload-failed location under the file's folder. Once a response body has
 * been handled, whatever its code, the RunOperationLog run writer is closed.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ZipUploadResponseCallback extends RequestJsonResponseHandler {

    final ZipUploadTask task;

    ZipUploadResponseCallback(ZipUploadTask task, BaseRequest request) {
        super(request);
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] e_2s, String response, Throwable throwable) {
        // On a transport failure only the logs are moved; closeRunWriter is not called on this
        // path.
        super.onFailure(statusCode, e_2s, response, throwable);
        RunOperationLog.getInstance().moveToUploadFailed(task.file.getParentFile(), task.callback.createTime);
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] e_2s, JSONObject json) {
        super.onSuccess(i, e_2s, json);
        try {
            int code = json.getInt("ret");
            if (code == 0) {
                RunOperationLog.getInstance().removeUploaded(task.callback.createTime);
            } else {
                RunOperationLog.getInstance().moveToUploadFailed(task.file.getParentFile(), task.callback.createTime);
            }
            // Closed after either result code, and also when the response cannot be read.
            RunOperationLog.getInstance().closeRunWriter();
        } catch (JSONException e) {
            e.printStackTrace();
            RunOperationLog.getInstance().moveToUploadFailed(task.file.getParentFile(), task.callback.createTime);
            RunOperationLog.getInstance().closeRunWriter();
        }
    }
}
