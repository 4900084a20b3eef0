/*
 * Handles the version-check response for UpdateManager. On success with ret 0, it copies the
 * version flags, download URL, title and description from the data object into the manager,
 * derives fileName from the URL, and asks shouldShowUpdate whether to call showUpdateDialog. Any
 * other ret, and any failure, is only logged.
 */
package com.welvodex.dongle.common.update;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckHandler extends ReportingResponseHandler {

    final UpdateManager manager;

    public VersionCheckHandler(UpdateManager manager, Context context) {
        super(context);

        this.manager = manager;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable.getMessage();
        LogUtils.logDebug("sss", "check version fail, " + error);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject dataJson) {
        super.onSuccess(statusCode, headers, dataJson);
        try {

            // A missing ret, data, url, title or des throws a JSONException, which is logged.
            // Fields set before the missing key keep their new values, and no dialog is shown.
            // version, has_new and force default to 0 through optInt.
            int ret = dataJson.getInt("ret");

            if (ret == 0) {
                JSONObject manifest = dataJson.getJSONObject("data");
                int version = manifest.optInt("version");
                manager.hasNewVersion = manifest.optInt("has_new");
                manager.forceUpdate = manifest.optInt("force");
                manager.downloadUrl = manifest.getString("url");

                manager.title = manifest.getString("title");

                String message = manifest.getString("des");

                String[] arr = manager.downloadUrl.split("/");

                // fileName is the last path segment, so a/b/app.apk gives app.apk. split drops
                // trailing empty strings, so a URL ending in / yields the segment before the
                // slash.
                manager.fileName = arr[arr.length - 1];
                manager.message = message;

                // The manager fields are filled first because showUpdateDialog reads title and
                // message, and the later download reads downloadUrl and fileName.
                if (manager.shouldShowUpdate(version, manager.forceUpdate, manager.hasNewVersion)) {
                    manager.showUpdateDialog();
                }

            } else {
                String errorMsg = dataJson.optString("errormsg");
                LogUtils.logDebug("check version", "check version error : " + errorMsg);
            }
        } catch (JSONException e) {
            LogUtils.logError("UpdateManager", e.getMessage());
        }
    }
}
