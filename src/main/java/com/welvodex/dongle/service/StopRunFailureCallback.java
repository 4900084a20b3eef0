/*
 * Handles the result of discardRun's route update. On success it announces the finish, stops all
 * timers, logs an operation line and tries to upload the run's route file. It then clears stored
 * run data, marks the app as not running and reports 4004 with a null location. On failure the
 * listener only gets state 4004.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.config.OperationCallback;
import com.welvodex.dongle.config.RunPreferences;

class StopRunFailureCallback implements OperationCallback {

    final MyLocationService service;
    final RunStateListener listener;

    StopRunFailureCallback(MyLocationService service, RunStateListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        service.voiceBroadcaster.announceFinish();
        service.stopAllTimers();
        RunOperationLog.getInstance().appendIfRunning(
                service.getString(R.string.run_operation_can_not_receive_200));
        // Any exception from starting the upload is swallowed, so the stored data is still cleared
        // and the listener still notified.
        try {
            RunRouteApi api = new RunRouteApi();
            api.loadRouteFile(service.createTime, new UploadCallback(this));
        } catch (Exception e) {
        }
        service.clearRunPrefs();
        RunPreferences.setRunning(ZmApplication.getInstance(), false);
        if (listener != null) {
            listener.onLocationRecorded(4004, null);
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onStateChanged(4004);
        }
    }
}
