/*
 * Receives callbacks from the location service for a RunTrackPresenter. Location errors are
 * ignored, and each location update passes its accuracy to the outdoor run screen's GPS signal
 * indicator.
 */
package com.welvodex.dongle.map.history;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.listener.LocationListener;
import com.welvodex.dongle.map.view.RunOutDoorActivity;

class LocationErrorListener implements LocationListener {
    final RunTrackPresenter presenter;

    LocationErrorListener(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onLocationError(int i, String str) {
    }

    @Override
    public void onLocationUpdate(AMapLocation aMapLocation) {
        ((RunOutDoorActivity) this.presenter.view).updateGpsSignal(aMapLocation.getAccuracy());
    }
}
