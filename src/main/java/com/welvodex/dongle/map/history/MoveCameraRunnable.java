/*
 * Runnable that RunRouteListener posts to the UI thread for state 4008 points. It feeds the
 * point's coordinates to the map's location-source listener and then animates the camera to that
 * point. A null point does nothing.
 */
package com.welvodex.dongle.map.history;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.view.RunOutDoorActivity;

class MoveCameraRunnable implements Runnable {
    final RunLocationModel model;
    final RunRouteListener listener;

    MoveCameraRunnable(RunRouteListener routeListener, RunLocationModel routePointVo) {
        this.listener = routeListener;
        this.model = routePointVo;
    }

    @Override
    public void run() {
        if (this.model != null) {
            AMapLocation aMapLocation = new AMapLocation("gps");
            aMapLocation.setLongitude(this.model.getLng());
            aMapLocation.setLatitude(this.model.getLat());
            // onLoc is set only by RunTrackPresenter.activate and is used here without a check.
            this.listener.presenter.onLoc.onLocationChanged(aMapLocation);
            ((RunOutDoorActivity) this.listener.presenter.view).animateToLocation(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }
}
