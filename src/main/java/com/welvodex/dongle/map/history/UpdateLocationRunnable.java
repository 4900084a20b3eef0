/*
 * UI-thread step that RunRouteListener uses for every state other than 4008. It feeds the point to
 * the map's location source, then adds a marker for the point and highlights it. A null point does
 * nothing.
 */
package com.welvodex.dongle.map.history;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.model.RunLocationModel;

class UpdateLocationRunnable implements Runnable {
    final RunLocationModel model;
    final RunRouteListener listener;

    UpdateLocationRunnable(RunRouteListener RunRouteListener, RunLocationModel gpsPointVo) {
        this.listener = RunRouteListener;
        this.model = gpsPointVo;
    }

    @Override
    public void run() {
        if (this.model != null) {
            AMapLocation aMapLocation = new AMapLocation("gps");
            aMapLocation.setLongitude(this.model.getLng());
            aMapLocation.setLatitude(this.model.getLat());
            this.listener.presenter.onLoc.onLocationChanged(aMapLocation);
            this.listener.presenter.view.addLocationMarker(this.model);
            this.listener.presenter.view.highlightLocation(this.model);
        }
    }
}
