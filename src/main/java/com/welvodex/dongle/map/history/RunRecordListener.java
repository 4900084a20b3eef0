/*
 * Run-state listener that draws recorded points for a RunTrackPresenter. Each point first updates
 * the map's location source. Then state 4001 adds a marker and highlights it, and state 4003 moves
 * to the point and highlights it.
 */
package com.welvodex.dongle.map.history;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.model.RunLocationModel;

class RunRecordListener implements RunStateListener {
    final RunTrackPresenter presenter;

    RunRecordListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onLocationRecorded(int i, RunLocationModel data) {
        // The location source is fed only when activate has supplied a listener and the point is
        // non-null. The state branches below still run with a null point.
        if (!(this.presenter.onLoc == null || data == null)) {
            AMapLocation aMapLocation = new AMapLocation("gps");
            aMapLocation.setLatitude(data.getLat());
            aMapLocation.setLongitude(data.getLng());
            this.presenter.onLoc.onLocationChanged(aMapLocation);
        }
        if (i == 4001) {
            this.presenter.view.addLocationMarker(data);
            this.presenter.view.highlightLocation(data);
        } else if (i == 4003) {
            this.presenter.view.moveToLocation(data);
            this.presenter.view.highlightLocation(data);
        }
    }

    @Override
    public void onStateChanged(int i) {
    }
}
