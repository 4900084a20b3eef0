/*
 * Handles the photo upload response for PhotoSelectActivity. The activity's loading dialog is
 * shown when the request starts and dismissed on both failure and success. A reply with ret 0
 * stores data.url in activity.photoPath and passes it to returnUrl; a failed request, a non-zero
 * ret or a missing ret all end in returnWithoutUrl.
 */
package com.welvodex.dongle.picture.view;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends ReportingResponseHandler {
    final PhotoSelectActivity activity;

    public PhotoUploadCallback(PhotoSelectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.loadingDialog.dismiss();
        activity.returnWithoutUrl();
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            activity.loadingDialog.dismiss();
            // getInt throws JSONException when ret is absent or not numeric, and the catch below
            // turns that into returnWithoutUrl.
            int ret = response.getInt("ret");
            if (ret == 0) {
                JSONObject data = response.optJSONObject("data");
                activity.photoPath = data.optString("url");
                activity.returnUrl(activity.photoPath);
            } else {
                activity.returnWithoutUrl();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.returnWithoutUrl();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
