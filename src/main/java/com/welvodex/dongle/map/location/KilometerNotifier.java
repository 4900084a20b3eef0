/*
 * Watches the total run distance and, each time its thousands part rises, writes an operation-log
 * line with the new value and stores that location for this run through RunRouteStore.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.map.model.RunLocationModel;

public class KilometerNotifier {

    private int lastKm;
    private RunRouteStore recordHelper = new RunRouteStore(
            ZmApplication.getInstance());
    private long runId;

    public KilometerNotifier(long runId) {
        this.runId = runId;
    }

    public void setLastKm(int km) {
        this.lastKm = km;
    }

    public void onLocationUpdate(RunLocationModel location) {
        if (location != null) {
            // Integer division: 2350 gives 2. A jump from 1 to 3 in one update logs a single line,
            // for 3.
            int km = (int) (location.getTotalRunDistance() / 1000);
            if (km > lastKm) {
                RunOperationLog.getInstance().appendIfRunning(
                        ZmApplication.getInstance().getString(
                                R.string.run_operation_current_km_xx,
                                km + ""));
                lastKm = km;
                this.recordHelper.updateDescriptionPoint(runId, location);
            }
        }
    }
}
