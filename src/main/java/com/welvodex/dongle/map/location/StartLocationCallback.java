/*
 * Receives each fix during start-up and, once, the first stable fix.
 */
package com.welvodex.dongle.map.location;

import com.amap.api.location.AMapLocation;

public interface StartLocationCallback {
    void onLocationUpdated(AMapLocation location);

    void onLocationFixed(AMapLocation location);
}
