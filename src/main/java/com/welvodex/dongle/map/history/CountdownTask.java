/*
 * Runs the pre-run countdown on a java.util.Timer thread. Each run either posts a UI tick or, once
 * the countDown it shares with RunCountdownPresenter falls below 1, cancels the timer, unbinds the
 * location service, starts RunOutDoorActivity and finishes the current activity.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.view.RunOutDoorActivity;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask
{
  final RunCountdownPresenter manager;
  final Timer timer;

  CountdownTask(RunCountdownPresenter presenter, Timer timer)
  {
    this.manager = presenter;
    this.timer = timer;
  }

  @Override
  public void run()
  {
    // CountdownTick decrements the count on the UI thread. With a configured value of 3, the runs
    // at 0, 1 and 2 seconds show 3, 2 and 1, and the run at 3 seconds ends the countdown, provided
    // each tick has run by then.
    if (this.manager.countDown < 1L)
    {
      if (this.timer != null)
        this.timer.cancel();
      if (this.manager.serviceConnection != null)
        ZmApplication.getInstance().unbindService(this.manager.serviceConnection);
      this.manager.context.startActivity(RunOutDoorActivity.createIntent(this.manager.context, false));
      ((Activity)this.manager.context).finish();
      return;
    }
    ((Activity)this.manager.context).runOnUiThread(new CountdownTick(this));
  }
}
