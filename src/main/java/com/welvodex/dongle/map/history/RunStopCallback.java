/*
 * Run state listener for RunTrackPresenter. When a location is recorded, it stops locating,
 * unbinds and stops the location service, then passes the service's temporary route to the view to
 * draw. A state change to 4006 resets the map, and other codes are ignored.
 */
package com.welvodex.dongle.map.history;

import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.service.MyLocationService;

class RunStopCallback
  implements RunStateListener
{
  final RunTrackPresenter presenter;

  RunStopCallback(RunTrackPresenter trackPresenter)
  {
    this.presenter = trackPresenter;
  }

  @Override
  public void onLocationRecorded(int code, RunLocationModel location)
  {
    if (this.presenter.mService != null)
      this.presenter.mService.stopLocating();
    if (this.presenter.conn != null)
    {
      try
      {
        ZmApplication.getInstance().unbindService(this.presenter.conn);
      }
      catch (Exception e)
      {
        // the service may already be unbound
      }
      // Cleared so that a repeat call skips the unbind.
      this.presenter.conn = null;
    }
    ZmApplication.getInstance().stopService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
    // The service reference is still held after unbinding, so the temporary route can still be
    // read from it.
    if (this.presenter.mService != null)
      this.presenter.view.drawTempRoute(this.presenter.mService.getTempRoute());
  }

  @Override
  public void onStateChanged(int code)
  {
    if (code == 4006)
      this.presenter.view.resetMap();
  }
}
