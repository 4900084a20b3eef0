/*
 * Drives the screen shown before an outdoor run: it binds the location service, keeps the latest
 * fix for accuracy checks, fetches the user's cumulative run stats and runs a countdown once per
 * second. Its package-private fields are shared state. RunServiceConnection2 fills service,
 * RunLocationCallback updates lastLocation, CountdownTask and CountdownTick read and decrement
 * countDown, and the stats handler writes to view. release clears view and context, and the stats
 * handler checks these before writing.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.util.GpsAccuracyLevels;
import com.welvodex.dongle.map.view.RunStartActivity;
import com.welvodex.dongle.map.view.callback.RunDoneTextView;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.service.MyLocationService;

import java.util.Timer;

public class RunCountdownPresenter
{
  MyLocationService service;
  AMapLocation lastLocation;
  ServiceConnection serviceConnection = null;
  long countDown = MapConfig.countDownTime;
  Context context;
  RunDoneTextView view;
  private RunRouteApi requestHelper;

  public RunCountdownPresenter(Context context, RunDoneTextView textView)
  {
    this.context = context;
    this.view = textView;
    this.requestHelper = new RunRouteApi();
  }

  public boolean isAccuracyGood()
  {
    // False until the first fix arrives; after that, the fix's accuracy level from
    // GpsAccuracyLevels must be at most 4003.
    return (this.lastLocation != null) && (GpsAccuracyLevels.getLevel(this.lastLocation.getAccuracy()) <= 4003);
  }

  /**
   * The view must be a RunStartActivity, or the cast fails.
   */
  public void refreshRunView()
  {
    ((RunStartActivity)this.view).startCountdown();
  }

  public void release()
  {
    this.requestHelper.send();
    this.view = null;
    this.context = null;
  }

  public void requestRunStats()
  {
    this.requestHelper.getUserRoutes(new RunStatsResponseHandler2(this, this.requestHelper), ZmApplication.getInstance().getUserInfo().zmId);
  }

  public void startCountdown()
  {
    // Reset here so a second countdown starts from the configured value and not from where the
    // last one stopped.
    this.countDown = MapConfig.countDownTime;
    Timer timer = new Timer();
    // There is no initial delay and the period is one second, so the first count shows at once.
    // The task gets the timer so that it can cancel the timer itself.
    timer.schedule(new CountdownTask(this, timer), 0L, 1000L);
  }

  public void startLocationService()
  {
    ZmApplication.getInstance().startService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
    // Binds once until stopLocationService; repeated calls just start the service again.
    if (this.serviceConnection == null)
    {
      this.serviceConnection = new RunServiceConnection2(this);
      ZmApplication.getInstance().bindService(new Intent(ZmApplication.getInstance(), MyLocationService.class), this.serviceConnection, 8);
    }
  }

  public void stopLocationService()
  {
    // Locating stops while the service is still bound. The connection is then cleared so that the
    // next startLocationService binds again.
    if (this.serviceConnection != null)
    {
      if (this.service != null)
      {
        this.service.stopLocating();
      }
      try
      {
        ZmApplication.getInstance().unbindService(this.serviceConnection);
      }
      catch (Exception e)
      {
        // the service may already be unbound
      }
      this.serviceConnection = null;
    }
    ZmApplication.getInstance().stopService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
  }
}
