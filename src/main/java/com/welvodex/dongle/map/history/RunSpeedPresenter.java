/*
 * Builds the per-kilometre split table and the pace figures for a finished route. Each kilometre
 * point becomes a row with its own time and the cumulative time, and a last row covers what
 * remains up to the total run time. The fastest and slowest paces come from the valid points'
 * speeds and the average comes from the totals; everything is then pushed to the RunDoneDataView.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunDoneSpeedModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.SpeedFormatter;
import com.welvodex.dongle.map.view.callback.RunDoneDataView;

import java.util.ArrayList;
import java.util.List;

public class RunSpeedPresenter
{
  private List<RunDoneSpeedModel> speeds;
  private Context context;
  private RunDoneDataView view;

  public RunSpeedPresenter(Context context, RunDoneDataView dataView)
  {
    this.context = context;
    this.view = dataView;
  }

  public void computeSpeedStats(RunDoneRouteModel route)
  {
    List<RunLocationModel> kmPoints = route.getKmPoints();
    route.getEndPoint();
    this.speeds = new ArrayList<RunDoneSpeedModel>();
    if ((kmPoints != null) && (kmPoints.size() > 0))
    {
      for (int j = 0; j < kmPoints.size(); j++)
      {
        RunDoneSpeedModel kmSpeed = new RunDoneSpeedModel();
        long kmTime;
        if (j == 0)
          kmTime = kmPoints.get(j).getRunTimeStamp();
        else
          kmTime = kmPoints.get(j).getRunTimeStamp() - kmPoints.get(j - 1).getRunTimeStamp();
        kmSpeed.setTotalUsedTimeStamp(kmPoints.get(j).getRunTimeStamp());
        kmSpeed.setKmUsedTimeStamp(kmTime);
        kmSpeed.setKmUsedTime(DurationFormatter.formatKmTime(kmTime));
        kmSpeed.setTotalUsedTime(DurationFormatter.formatTime(kmPoints.get(j).getRunTimeStamp()));
        // Example: kilometre points at 300000 and 660000 with a total of 800000 give rows 1 and 2
        // of 300000 and 360000, then a last row numbered 3 of 140000.
        kmSpeed.setDistance(j + 1);
        this.speeds.add(kmSpeed);
      }
    }
    // the last, possibly partial kilometre
    RunDoneSpeedModel lastSpeed = new RunDoneSpeedModel();
    long lastTime;
    if ((kmPoints != null) && (kmPoints.size() > 0))
    {
      // The time after the last full kilometre. With no kilometre points, the whole run is a
      // single row numbered 1.
      lastTime = route.getTotalRunTimeStamp() - kmPoints.get(kmPoints.size() - 1).getRunTimeStamp();
      lastSpeed.setDistance(kmPoints.size() + 1);
    }
    else
    {
      lastTime = route.getTotalRunTimeStamp();
      lastSpeed.setDistance(1.0D);
    }
    lastSpeed.setKmUsedTimeStamp(lastTime);
    lastSpeed.setKmUsedTime(DurationFormatter.formatKmTime(lastTime));
    lastSpeed.setTotalUsedTime(DurationFormatter.formatTime(route.getTotalRunTimeStamp()));
    lastSpeed.setTotalUsedTimeStamp(route.getTotalRunTimeStamp());
    this.speeds.add(lastSpeed);
    List<RunLocationModel> validPoints = route.getVaildPoints();
    // The valid point list must not be empty, because its first point seeds both extremes.
    double maxSpeed = validPoints.get(0).getSpeed();
    double minSpeed = validPoints.get(0).getSpeed();
    for (int k = 0; k < validPoints.size(); k++)
    {
      if (validPoints.get(k).getSpeed() > maxSpeed)
        maxSpeed = validPoints.get(k).getSpeed();
      if (validPoints.get(k).getSpeed() < minSpeed)
        minSpeed = validPoints.get(k).getSpeed();
    }
    this.view.setMaxSpeed(SpeedFormatter.formatPace(maxSpeed));
    this.view.setMinSpeed(SpeedFormatter.formatPace(minSpeed));
    // Average speed is distance times 1000 over the total time, the same formula
    // RunSummaryPresenter2 uses.
    this.view.setCommonSpeed(SpeedFormatter.formatPace(route.getTotalRunDistance() * 1000.0D / route.getTotalRunTimeStamp()));
    this.view.showSpeedList(this.speeds);
  }
}
