/*
 * Save callback for MyLocationService: on success it clears the valid points kept in
 * RunPreferences, and on failure it passes a localized error message to the run operation log's
 * appendIfRunning.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.R;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.SaveCallback;
import com.welvodex.dongle.map.location.RunOperationLog;

class LocationServiceListener implements SaveCallback {

    final MyLocationService service;

    LocationServiceListener(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        // Points are cleared only after a successful save, so points whose save failed stay in
        // preferences.
        RunPreferences.clearValidPoints(service);
    }

    @Override
    public void onFailure() {
        RunOperationLog.getInstance().appendIfRunning(service.getString(R.string.run_operation_insert_vaild_points_error));
    }
}
