/*
 * Timer task that logs a debug line and calls activity.wakeScreen each time it runs, on the
 * Timer's own thread rather than the UI thread.
 */
package com.welvodex.dongle.map.view;

import java.util.TimerTask;

import com.welvodex.dongle.util.LogUtils;

class RunOutDoorLightTimerTask extends TimerTask {
  final RunOutDoorActivity activity;

  RunOutDoorLightTimerTask(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LogUtils.logDebug("light", "light test");
    activity.wakeScreen();
  }
}
