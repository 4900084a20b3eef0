/*
 * Forwards each route update from the location service to RunTrackPresenter.onLocationUpdate. An
 * update is the newest point plus the running route totals, and the presenter uses them to redraw
 * the map and the stats.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.listener.RouteUpdateListener;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;

class RouteLocationListener implements RouteUpdateListener {
    final RunTrackPresenter presenter;

    RouteLocationListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onRouteUpdated(RunLocationModel gpsPointVo, TempRouteModel tempRouteModel) {
        this.presenter.onLocationUpdate(gpsPointVo, tempRouteModel);
    }
}
