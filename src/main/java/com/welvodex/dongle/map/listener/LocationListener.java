/*
 * Receives AMap location updates, or an error code with a message when locating fails.
 */
package com.welvodex.dongle.map.listener;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    void onLocationUpdate(AMapLocation location);

    void onLocationError(int errorCode, String errorMsg);
}
