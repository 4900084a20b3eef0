/*
 * Routes each location update from LocationService into MyLocationService by runState. In 4001 it
 * stores the converted point as lastLocation and feeds the altitude tracker. In 4003 it feeds the
 * tracker and passes the point to onLocationReceived. Any other state ignores the update.
 */
package com.welvodex.dongle.service;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.location.RunLocationCallback;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;

class ServiceLocationListener implements RunLocationCallback {

    final MyLocationService service;

    ServiceLocationListener(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        switch (service.runState) {
        case 4001:
            service.setLastLocation(RunLocationConverter.convert(location));
            service.altitudeTracker.onLocation(location);
            break;
        case 4003:
            // An exception from the altitude tracker is swallowed here so the point is still
            // recorded.
            try {
                service.altitudeTracker.onLocation(location);
            } catch (Exception e) {
            }
            service.onLocationReceived(RunLocationConverter.convert(location));
            break;
        default:
            break;
        }
    }

    @Override
    public void onLocationError() {
    }
}
