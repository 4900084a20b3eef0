/*
 * Handles the response to resending one failed run's operation log and zip, as built by
 * FailedUploadManager. Only a JSON body with "ret" equal to 0 clears the stored retry state: the
 * zip in uploadFailed, when one was sent, and the run's entry in RunOperationLog. Any other ret, a
 * missing ret or an HTTP failure leaves everything in place for the next resendAllFailed.
 */
package com.welvodex.dongle.map.uploadqueue;



import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class FailedUploadCallback extends RequestJsonResponseHandler {

    final File file;
    final FailedUploadManager owner;
    final long runTimestamp;

    FailedUploadCallback(FailedUploadManager owner,BaseRequest request, final File file, final long runTimestamp) {
        super(request);
        this.owner = owner;
        this.file = file;
        this.runTimestamp = runTimestamp;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);

    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            int code = response.getInt("ret");
            if(code == 0){
                // A null file means no zip existed when the resend was built, so there is nothing
                // to delete.
                if (file != null) {
                    RunFileWriter.deleteFailedZip(runTimestamp);
                }
                RunOperationLog.getInstance().deleteFailedRun(runTimestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
