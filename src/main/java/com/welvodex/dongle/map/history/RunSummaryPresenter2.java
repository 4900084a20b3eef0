/*
 * Formats a finished route's totals for the detail view: distance, time, speed as km/h and as
 * pace, calories, steps and step frequency. Height is always shown as 0.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.SpeedFormatter;
import com.welvodex.dongle.map.view.callback.RunDoneDetailView;
import com.welvodex.dongle.config.RouteUtils;

public class RunSummaryPresenter2
{
  private Context context;
  private RunDoneDetailView view;

  public RunSummaryPresenter2(Context context, RunDoneDetailView detailView)
  {
    this.context = context;
    this.view = detailView;
  }

  public void showSummary(RunDoneRouteModel route)
  {
    this.view.setTotalDistance(RouteUtils.formatTwoDecimals(route.getTotalRunDistance() / 1000.0D));
    this.view.setTotalTime(DurationFormatter.formatTime(route.getTotalRunTimeStamp()));
    // Distance times 1000 over the total time; 5000 over 1500000 gives 3.33.
    double speed = route.getTotalRunDistance() * 1000.0D / route.getTotalRunTimeStamp();
    this.view.setHourSpeed(RouteUtils.formatTwoDecimals(SpeedFormatter.toKmPerHour(speed)));
    this.view.setSpeed(SpeedFormatter.formatPace(speed));
    this.view.setCalorie(RouteUtils.formatTwoDecimals(route.getCalorie()));
    this.view.setTotalHeight("0");
    this.view.setStepNum("" + route.getStepCount());
    // Steps per minute from a millisecond total: 3000 steps over 1200000 gives 3000*60000/1200000
    // = 150.
    int stepFrequency = (int)(route.getStepCount() * 60 * 1000 / route.getTotalRunTimeStamp());
    this.view.setStepFrequency("" + stepFrequency);
  }
}
