/*
 * Binding callback for RunCountdownPresenter. On connect it takes the MyLocationService from the
 * binder, which must be a LocationBinder, stores it in the presenter, starts locating and
 * registers a RunLocationCallback. Disconnection does nothing, so the presenter keeps its service
 * reference.
 */
package com.welvodex.dongle.map.history;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welvodex.dongle.service.LocationBinder;

class RunServiceConnection2
  implements ServiceConnection
{
  final RunCountdownPresenter manager;

  RunServiceConnection2(RunCountdownPresenter presenter)
  {
    this.manager = presenter;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.manager.service = ((LocationBinder)binder).getService();
    if (this.manager.service != null)
    {
      this.manager.service.startLocationService();
      this.manager.service.setLocationListener(new RunLocationCallback(this));
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
  }
}
