/*
 * Receives every AMap location callback for LocationService and routes it through the service's
 * shared fields. Each non-null fix is first written to RunLogger. Successful fixes then update the
 * accuracy level, go to the observer, and go to either the start callback or the run callback
 * depending on state; failed fixes are logged and reported as errors. During START_LOCATION it
 * counts consecutive accurate fixes and, after two, switches the service to RUNING_LOCATION and
 * restores the normal update interval.
 */
package com.welvodex.dongle.map.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.util.GpsAccuracyLevels;
import com.welvodex.dongle.util.LogUtils;

class LocationChangeListener implements AMapLocationListener {

    final LocationService service;

    LocationChangeListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.logDebug("test", "locationutils location -- " + amapLocation);
        if (amapLocation == null) {
            return;
        }
        LogUtils.logDebug("test", "locationutils accuracy -- " + amapLocation.getAccuracy());
        // 记录日志
        RunLogger.getInstance().writeLine(
                amapLocation.toStr(3));

        if (amapLocation != null) {
            // With mocking on, the speed is overwritten to 4.0 before any listener sees the fix.
            if (service.mockEnabled) {
                amapLocation.setSpeed(4.0F);
            }

            // Error code 0 is treated as success; any other code takes the error branch below.
            if (amapLocation.getErrorCode() == 0) {
                int level = GpsAccuracyLevels.levelFor(amapLocation
                        .getAccuracy());
                // A level is logged only when it changes, so a steady stream at one level writes a
                // single line; levels outside 4001 to 4005 update the field but log nothing.
                if (service.gpsLevel != level) {
                    service.gpsLevel = level;
                    switch (service.gpsLevel) {
                        case 4001:
                            RunOperationLog
                                    .getInstance()
                                    .appendIfRunning(
                                            ZmApplication
                                                    .getInstance()
                                                    .getString(
                                                            R.string.run_operation_gps_state_hightest));
                            break;
                        case 4002:
                            RunOperationLog
                                    .getInstance()
                                    .appendIfRunning(
                                            ZmApplication
                                                    .getInstance()
                                                    .getString(
                                                            R.string.run_operation_gps_state_highter));
                            break;
                        case 4003:
                            RunOperationLog
                                    .getInstance()
                                    .appendIfRunning(
                                            ZmApplication
                                                    .getInstance()
                                                    .getString(
                                                            R.string.run_operation_gps_state_common));
                            break;
                        case 4004:
                            RunOperationLog
                                    .getInstance()
                                    .appendIfRunning(
                                            ZmApplication
                                                    .getInstance()
                                                    .getString(
                                                            R.string.run_operation_gps_state_lower));
                            break;
                        case 4005:
                            RunOperationLog
                                    .getInstance()
                                    .appendIfRunning(
                                            ZmApplication
                                                    .getInstance()
                                                    .getString(
                                                            R.string.run_operation_gps_state_lowest));
                            break;
                        default:
                            break;
                    }
                }
                // The observer receives every successful fix, in either state.
                if (service.observer != null) {
                    service.observer.onLocationUpdate(amapLocation);
                }
                // Any other state, including null before startLocating was ever called, counts as
                // running and goes to runCallback.
                if (service.state == LocationState.START_LOCATION) {
                    if (service.startCallback != null) {
                        service.startCallback
                                .onLocationUpdated(amapLocation);
                    }

                    // Only accuracy in (0, 30] counts as stable; 0 or anything above 30 resets the
                    // count. Accuracies 25, 40, 20, 15 give counts 1, 0, 1, 2, so the fourth fix
                    // completes the start.
                    if (amapLocation.getAccuracy() <= 30
                            && amapLocation.getAccuracy() > 0) {
                        service.stableFixCount++;
                        if (service.stableFixCount >= 2) {
                            service.state = LocationState.RUNING_LOCATION;
                            // Undoes the 2000 ms interval set by startLocating.
                            service.restoreInterval();
                            if (service.startCallback != null) {
                                service.startCallback
                                        .onLocationFixed(amapLocation);
                                // Cleared so that onLocationFixed fires once; later fixes in
                                // RUNING_LOCATION go to runCallback instead.
                                service.startCallback = null;
                            }
                        }
                    } else {
                        service.stableFixCount = 0;
                    }

                } else {
                    if (service.runCallback != null) {
                        service.runCallback.onLocationUpdated(amapLocation);
                    }
                }
            } else {
                // Through appendIfRunning, the error line is written only while a run is active.
                RunOperationLog.getInstance().appendIfRunning(
                        ZmApplication
                                .getInstance()
                                .getString(
                                        R.string.run_operation_get_location_error));
                if (service.observer != null) {
                    service.observer.onLocationError(
                            amapLocation.getErrorCode(), // 错误码
                            amapLocation.getErrorInfo() // 错误信息
                    );
                }
                // runCallback hears about errors only in RUNING_LOCATION; during start-up only the
                // observer is told.
                if (service.state == LocationState.RUNING_LOCATION
                        && service.runCallback != null) {
                    service.runCallback.onLocationError();
                }
            }
        }
    }
}
