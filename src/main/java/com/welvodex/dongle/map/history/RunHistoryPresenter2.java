/*
 * Fills the share screen for a finished run from a stored track. updateRecordView loads a
 * RunRecord by id and pushes its distance, duration and paces to the view, taking the fastest and
 * slowest kilometre paces from the route's kilometre points. requestRunDetail uploads the route
 * and record as JSON. Each getRecord accessor looks the track up again through TrackDbManager.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.SpeedFormatter;
import com.welvodex.dongle.map.view.callback.RunDoneShareView;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.config.RouteUtils;
import com.welvodex.dongle.config.RunRouteStore;

import java.util.List;

public class RunHistoryPresenter2
{
  Context context;
  private TrackDbManager dao;
  RunDoneShareView view;
  private RunDoneRouteModel route;
  RunRecord record;
  RunRouteStore speedPresenter;
  private RunRouteApi requestHelper;

  public RunHistoryPresenter2(Context context, RunDoneShareView shareView, RunDoneRouteModel routeModel, RunRecord runRecord)
  {
    this.context = context;
    this.dao = TrackDbManager.getInstance(context);
    this.view = shareView;
    this.route = routeModel;
    this.record = runRecord;
    this.speedPresenter = new RunRouteStore(context);
    this.requestHelper = new RunRouteApi();
  }

  /**
   * Returns the fastest, slowest and average pace in slots 0, 1 and 2. Slots 0 and 1 stay "--"
   * unless some kilometre beats its running bound by more than 0.01. Slot 2 stays null for a null
   * or empty list.
   */
  private String[] computePaceExtremes(List<RunLocationModel> points, double averageSpeed)
  {
    String[] paces = new String[3];
    paces[0] = "--";
    paces[1] = "--";
    if ((points != null) && (points.size() > 0))
    {
      paces[2] = SpeedFormatter.formatPace(averageSpeed);
      double maxSpeed = averageSpeed;
      for (int i = 0; i < points.size(); i++)
      {
        long kmTime;
        double kmDistance;
        if (i == 0)
        {
          kmTime = points.get(0).getRunTimeStamp();
          kmDistance = points.get(0).getTotalRunDistance();
        }
        else
        {
          kmTime = points.get(i).getRunTimeStamp() - points.get(i - 1).getRunTimeStamp();
          kmDistance = points.get(i).getTotalRunDistance() - points.get(i - 1).getTotalRunDistance();
        }
        // Example: points at 300000 and 660000 with distances 1000 and 2000 give speeds of 3.33
        // and 2.78. Against an average of 3.03, the first becomes the fastest and the second the
        // slowest.
        double kmSpeed = kmDistance * 1000.0D / kmTime;
        if (kmSpeed > 0.01D + maxSpeed)
        {
          paces[0] = SpeedFormatter.formatPace(kmSpeed);
          maxSpeed = kmSpeed;
        }
        // The slow bound starts at the average and is lowered in place, so a later kilometre
        // replaces slot 1 only if it is slower than every earlier one.
        if (kmSpeed < averageSpeed - 0.01D)
        {
          paces[1] = SpeedFormatter.formatPace(kmSpeed);
          averageSpeed = kmSpeed;
        }
      }
    }
    return paces;
  }

  public void requestRunDetail()
  {
    this.requestHelper.uploadRouteData(new PathFragmentCallback(this, this.requestHelper), this.requestHelper.toRunDataJson(this.route, this.record));
  }

  public void updateRecordView(long trackId)
  {
    RunRecord trackRecord = this.dao.findTrack(trackId);
    List<RunMetrics> kmSamples = this.dao.loadKmSamples(trackRecord);
    // Distance divided by duration. The duration is scaled by 1000 for formatTime, which elsewhere
    // receives millisecond timestamps.
    double speed = trackRecord.getDistance() / trackRecord.getDuration();
    this.view.showResult(RouteUtils.formatFloorTwoDecimals(trackRecord.getDistance() / 1000.0D));
    this.view.showMessage(DurationFormatter.formatTime(trackRecord.getDuration() * 1000));
    if ((kmSamples != null) && (kmSamples.size() > 0))
    {
      // The paces come from the route's kilometre points. kmSamples only decides which branch
      // runs.
      String[] paces = computePaceExtremes(this.route.getKmPoints(), speed);
      this.view.showError(SpeedFormatter.formatPace(speed));
      this.view.showSubtitle(paces[0]);
      this.view.showTitle(paces[1]);
      // When the route had kilometre points, the route's average pace replaces the record-based
      // average.
      if (paces[2] != null)
      {
        this.view.showError(paces[2]);
      }
      return;
    }
    this.view.showError(SpeedFormatter.formatPace(speed));
    this.view.showSubtitle("--");
    this.view.showTitle("--");
  }

  /**
   * Each getter queries the store again and assumes the track exists.
   */
  public double getRecordDistance(long trackId)
  {
    return this.dao.findTrack(trackId).getDistance();
  }

  public double getRecordDuration(long trackId)
  {
    return this.dao.findTrack(trackId).getDuration();
  }

  public double getRecordKcal(long trackId)
  {
    return this.dao.findTrack(trackId).getKcal();
  }

  public double getRecordAvgSpeed(long trackId)
  {
    return this.dao.findTrack(trackId).getAvgSpeed();
  }

  public long getRecordStepCount(long trackId)
  {
    return this.dao.findTrack(trackId).getStepCount();
  }
}
