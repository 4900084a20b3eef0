/*
 * Turns the report request's HTTP result into one call on the manager. Transport failures and
 * non-zero "ret" values go to notifyError. A zero "ret" has its "data" object parsed and passed to
 * notifySuccess.
 */
package com.welvodex.dongle.social.api;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoHandler extends RequestJsonResponseHandler {
    final ShareInfoManager manager;

    public ShareInfoHandler(ShareInfoManager manager, BaseRequest request) {
        super(request);
        this.manager = manager;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);

        // Passes the raw response body through as the error message, with no localized text.
        manager.notifyError(responseString);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);

        try {
            // getInt throws JSONException when "ret" is missing or not a number, which lands in
            // the catch and gives the data-abnormal message.
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // optJSONObject gives null when "data" is absent, and parseShareInfo then returns
                // null, so the listener gets onSuccess(null).
                JSONObject data = jsonObject.optJSONObject("data");
                ShareInfo shareInfo = manager.parseShareInfo(data);
                manager.notifySuccess(shareInfo);
            } else {
                String msg = ResponseMessages.getErrorMessageWithNetCheck(jsonObject);
                manager.notifyError(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The message comes from the application instance's string resources, so it is
            // localized.
            manager.notifyError(ZmApplication.getInstance().getString
                    (R.string.wl_data_abnormal));
        }
    }
}
