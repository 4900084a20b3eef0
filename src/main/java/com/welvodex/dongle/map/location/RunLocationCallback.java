/*
 * Receives fixes and errors from LocationService once the run phase is reached.
 */
package com.welvodex.dongle.map.location;

import com.amap.api.location.AMapLocation;

public interface RunLocationCallback {

    void onLocationUpdated(AMapLocation location);

    void onLocationError();
}
