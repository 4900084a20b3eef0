/*
 * Listens for run state events on behalf of a RunTrackPresenter. When a location is recorded, it
 * tears down tracking in order (stop locating, unbind, stop the service) and then tells the view
 * the run finished. A state change also calls onFinish, so the view may hear it from either path.
 */
package com.welvodex.dongle.map.history;

import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.service.MyLocationService;

class RunFinishCallback
  implements RunStateListener
{
  final RunTrackPresenter presenter;

  RunFinishCallback(RunTrackPresenter trackPresenter)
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
      // Cleared so that a later teardown skips the unbind.
      this.presenter.conn = null;
    }
    ZmApplication.getInstance().stopService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
    this.presenter.view.onFinish();
  }

  @Override
  public void onStateChanged(int code)
  {
    this.presenter.view.onFinish();
  }
}
