/*
 * Passes location fixes from the service to RunCountdownPresenter. Each update becomes
 * lastLocation, which isAccuracyGood reads, and its accuracy level is shown through showProgress.
 * Errors are ignored, so the previous fix stays in place.
 */
package com.welvodex.dongle.map.history;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.map.listener.LocationListener;
import com.welvodex.dongle.map.util.GpsAccuracyLevels;

class RunLocationCallback
  implements LocationListener
{
  final RunServiceConnection2 connection;

  RunLocationCallback(RunServiceConnection2 serviceConnection)
  {
    this.connection = serviceConnection;
  }

  @Override
  public void onLocationError(int code, String message)
  {
  }

  @Override
  public void onLocationUpdate(AMapLocation location)
  {
    this.connection.manager.lastLocation = location;
    this.connection.manager.view.showProgress(GpsAccuracyLevels.getLevel(location.getAccuracy()));
  }
}
