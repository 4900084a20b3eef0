/*
 * Handles location results after a paused run resumes. The first fix is logged to the run
 * operation log, converted and passed to MyLocationService.onResumeLocation, and later updates go
 * only to the optional listener with code 4009. resumeRun creates this callback when runState is
 * 4004.
 */
package com.welvodex.dongle.service;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.R;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.location.StartLocationCallback;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;

class ContinueLocationCallback implements StartLocationCallback {

    final MyLocationService service;
    final RunStateListener listener;

    ContinueLocationCallback(MyLocationService service, RunStateListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onLocationFixed(AMapLocation location) {
        LogUtils.logDebug("test", "onGetFirstLocation");
        RunOperationLog.getInstance().appendLine(
                service.getString(R.string.run_operation_continue_getlocation));
        service.onResumeLocation(RunLocationConverter.convert(location));
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        LogUtils.logDebug("test", "locationing");
        if (listener != null) {
            // This path records nothing in the service; it only reports the converted point to the
            // listener with code 4009.
            listener.onLocationRecorded(4009,
                    RunLocationConverter.convert(location));
        }
    }
}
