/*
 * Handles the app-config HTTP response that the splash screen requests. When the body's ret is 0,
 * it stores the pause time and upload condition in RunPreferences and clears a saved sign-up
 * config entry. It also switches the API base URL if the server sends one. Failures are only
 * passed to the parent handler.
 */
package com.welvodex.dongle.splashscreen;

import android.content.Context;
import android.text.TextUtils;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.PreferenceStore;
import com.welvodex.dongle.config.RunPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseHandler extends ReportingResponseHandler {
    final SplashActivity activity;

    public ConfigResponseHandler(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws JSONException if ret is missing or not a number; the catch below only
            // prints it.
            int ret = response.getInt("ret");
            if (ret == 0) {
                JSONObject data = response.optJSONObject("data");
                String baseUrl = data.optString("interface_host");
                // pause_time arrives in seconds and is stored in milliseconds; 30 becomes 30000. A
                // missing key yields 0.
                RunPreferences.setPauseTime(data.optLong("pause_time") * 1000L);
                RunPreferences.setOperationUploadKey(data.optInt("upload_condition"));
                // Writes an empty value and then removes the key, so the entry no longer exists
                // afterwards.
                PreferenceStore.putString("config_sign_up_data", "");
                PreferenceStore.remove("config_sign_up_data");
                // An empty or missing interface_host keeps the current base URL.
                if (!TextUtils.isEmpty(baseUrl)) {
                    ApiConfig.setBaseUrl(baseUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
