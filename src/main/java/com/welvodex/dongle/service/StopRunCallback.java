/*
 * Handles the result of saving a finished run. On success it announces the finish, stops all
 * timers and location updates, clears stored run data, marks the app as not running and reports
 * the last location with 4004. On failure it reports state 4004 and keeps the stored data.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.config.OperationCallback;
import com.welvodex.dongle.config.RunPreferences;

class StopRunCallback implements OperationCallback {

    final MyLocationService service;
    final RunStateListener listener;

    StopRunCallback(MyLocationService service, RunStateListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        service.voiceBroadcaster.announceFinish();
        service.stopAllTimers();
        service.clearRunPrefs();
        RunPreferences.setRunning(ZmApplication.getInstance(), false);
        if (listener != null) {
            listener.onLocationRecorded(4004, service.lastLocation);
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onStateChanged(4004);
        }
    }
}
