/*
 * Receives location results for a new run started by beginLocating. A usable first fix starts the
 * run through MyLocationService.startRun, and further updates go to the optional listener with
 * code 4008.
 */
package com.welvodex.dongle.service;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.location.StartLocationCallback;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;

class FirstLocationCallback implements StartLocationCallback {

    final MyLocationService service;
    final RunStateListener listener;

    FirstLocationCallback(MyLocationService service, RunStateListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onLocationFixed(AMapLocation location) {
        // A fix at exactly 0.0 latitude and 0.0 longitude counts as no fix, so the listener gets
        // 4001 and no run record is created.
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            // Invalid fix
            if (listener != null) {
                listener.onStateChanged(4001);
            }
        } else {
            service.startRun(RunLocationConverter.convert(location), listener);
        }
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        if (listener != null) {
            listener.onLocationRecorded(4008,
                    RunLocationConverter.convert(location));
        }
    }
}
