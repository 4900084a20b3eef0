/*
 * Draws a finished run on the map. drawRoute gathers the start, valid, pause, continue, kilometre
 * and end points into map bounds and places the markers. It then walks the valid points in time
 * order while a RunPointMerger interleaves the kilometre, pause and continue events by timestamp,
 * cutting the track into flagged segments. The segments and flags go to drawRoutes, and then the
 * view, which must be a RunDoneMapFragment, moves to the route. The getters return what the last
 * drawRoute stored.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.view.callback.RunDoneMapView;
import com.welvodex.dongle.map.view.fragment.RunDoneMapFragment;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.DateFormatUtils;
import com.welvodex.dongle.config.RunPointMerger;

import java.util.ArrayList;
import java.util.List;

public class RunMapPresenter
{
  private RunLocationModel startPoint;
  private RunLocationModel endPoint;
  private List<RunLocationModel> validPoints;
  private List<RunLocationModel> pausePoints;
  private List<RunLocationModel> continuePoints;
  private List<RunLocationModel> kmPoints;
  private LatLngBounds bounds;
  private RunDoneRouteModel route;
  private LatLngBounds.Builder boundsBuilder;
  private Context context;
  private RunDoneMapView view;

  public RunMapPresenter(Context context, RunDoneMapView mapView)
  {
    this.context = context;
    this.view = mapView;
  }

  /**
   * drawRoute calls this after loading the points; before the first drawRoute, every point field
   * is null.
   */
  public void drawMarkers()
  {
    this.view.addStartMarker(this.startPoint);
    if (this.kmPoints != null)
      for (int i = 0; i < this.kmPoints.size(); i++)
        this.view.addKmMarker(this.kmPoints.get(i));
    this.view.addEndMarker(this.endPoint);
  }

  public void drawRoute(RunDoneRouteModel runRoute)
  {
    this.route = runRoute;
    // A fresh builder on each call, so the bounds never keep points from an earlier route.
    this.boundsBuilder = new LatLngBounds.Builder();
    this.validPoints = runRoute.getVaildPoints();
    this.pausePoints = runRoute.getPausePoints();
    this.continuePoints = runRoute.getContinuePoints();
    this.kmPoints = runRoute.getKmPoints();
    this.startPoint = runRoute.getStartPoint();
    // The start point must be non-null, since unlike the other points it is not checked.
    this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.startPoint.getLat(), this.startPoint.getLng()));
    if (this.validPoints != null)
      for (int i = 0; i < this.validPoints.size(); i++)
        this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.validPoints.get(i).getLat(), this.validPoints.get(i).getLng()));
    if (this.pausePoints != null)
      for (int i = 0; i < this.pausePoints.size(); i++)
        this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.pausePoints.get(i).getLat(), this.pausePoints.get(i).getLng()));
    if (this.continuePoints != null)
      for (int i = 0; i < this.continuePoints.size(); i++)
        this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.continuePoints.get(i).getLat(), this.continuePoints.get(i).getLng()));
    if (this.kmPoints != null)
      for (int i = 0; i < this.kmPoints.size(); i++)
        this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.kmPoints.get(i).getLat(), this.kmPoints.get(i).getLng()));
    this.endPoint = runRoute.getEndPoint();
    if (this.endPoint != null)
      this.boundsBuilder = this.boundsBuilder.include(new LatLng(this.endPoint.getLat(), this.endPoint.getLng()));
    this.bounds = this.boundsBuilder.build();
    drawMarkers();
    if (this.pausePoints != null)
      LogUtils.logDebug("test", "pausepoints size -- " + this.pausePoints.size());
    if (this.continuePoints != null)
      LogUtils.logDebug("test", "continuepoints size -- " + this.continuePoints.size());
    LogUtils.logDebug("test", "drawStart time -- " + DateFormatUtils.formatFullTime(System.currentTimeMillis()));
    // split the track into segments at the merged km, pause and continue points
    List<List<RunLocationModel>> segments = new ArrayList<List<RunLocationModel>>();
    // Each new segment begins with the event point that closed the previous one, so the drawn
    // pieces join. Example: valid points at 1, 2, 5 and 6 with a 4002 event at 3 and a 4003 event
    // at 4 give three segments. The first is start, 1, 2, e3 with flag 1; the second is e3, e4
    // with flag 0; the third is e4, 5, 6, end with flag 1.
    List segment = new ArrayList();
    // segmentFlags[k] belongs to the k-th entry of segments; the array holds 1000 flags, so a
    // route must produce fewer segments than that.
    int[] segmentFlags = new int[1000];
    int segmentIndex = 0;
    segment.add(this.startPoint);
    // state records the last thing added. It is 4000 before anything, 4001 after a valid point,
    // and 4002 to 4004 as set by the event cases below.
    int state = 4000;
    long lastTimestamp = 0L;
    RunPointMerger merger = new RunPointMerger(this.kmPoints, this.pausePoints, this.continuePoints);
    // Loads the first event. A getNextTimeStamp() at or below 0 means no events remain.
    merger.next();
    if ((this.validPoints != null) && (this.validPoints.size() != 0))
    {
      state = 4000;
      for (int i = 0; i < this.validPoints.size(); i++)
      {
        // Every event with a timestamp earlier than valid point i is applied before that point is
        // added, so events land in time order between points.
        while ((merger.getNextTimeStamp() > 0L) && (this.validPoints.get(i).getRunTimeStamp() > merger.getNextTimeStamp()))
        {
          switch (merger.getState())
          {
          // A 4002 event closes the segment at the event point. The closed segment gets flag 0
          // only if the previous event was also a 4002, which left state at 4003.
          case 4002:
            segment.add(merger.getCurrentPoint());
            segments.add(segment);
            if (state == 4003)
              segmentFlags[segmentIndex] = 0;
            else
              segmentFlags[segmentIndex] = 1;
            segmentIndex++;
            segment = new ArrayList();
            segment.add(merger.getCurrentPoint());
            state = 4003;
            break;
          // A 4003 event also closes the segment. Since state only takes values 4000 to 4004, the
          // flag is 0 exactly when state is 4003.
          case 4003:
            segment.add(merger.getCurrentPoint());
            segments.add(segment);
            if ((state != 4000) && (state != 4002) && (state != 4004) && (state != 4001))
              segmentFlags[segmentIndex] = 0;
            else
              segmentFlags[segmentIndex] = 1;
            segmentIndex++;
            segment = new ArrayList();
            segment.add(merger.getCurrentPoint());
            state = 4004;
            break;
          // A 4004 event adds its point without closing the segment.
          case 4004:
            segment.add(merger.getCurrentPoint());
            state = 4002;
            break;
          default:
            break;
          }
          merger.next();
        }
        // A point is skipped if its timestamp is not later than the last added one; with
        // timestamps 1000, 1000 and 2000, only the first and third are added.
        if ((i == 0) || ((i > 0) && (this.validPoints.get(i).getRunTimeStamp() > lastTimestamp)))
        {
          segment.add(this.validPoints.get(i));
          lastTimestamp = this.validPoints.get(i).getRunTimeStamp();
          state = 4001;
        }
      }
    }
    // Applies the events that come after the last valid point, or every event when there are no
    // valid points.
    while (merger.getNextTimeStamp() > 0L)
    {
      switch (merger.getState())
      {
      case 4002:
        segment.add(merger.getCurrentPoint());
        segments.add(segment);
        if (state == 4003)
          segmentFlags[segmentIndex] = 0;
        else
          segmentFlags[segmentIndex] = 1;
        segmentIndex++;
        segment = new ArrayList();
        segment.add(merger.getCurrentPoint());
        state = 4003;
        break;
      case 4003:
        segment.add(merger.getCurrentPoint());
        segments.add(segment);
        if ((state != 4000) && (state != 4002) && (state != 4004) && (state != 4001))
          segmentFlags[segmentIndex] = 0;
        else
          segmentFlags[segmentIndex] = 1;
        segmentIndex++;
        segment = new ArrayList();
        segment.add(merger.getCurrentPoint());
        state = 4004;
        break;
      case 4004:
        segment.add(merger.getCurrentPoint());
        state = 4002;
        break;
      default:
        break;
      }
      merger.next();
    }
    LogUtils.logDebug("test", "drawEnd time -- " + DateFormatUtils.formatFullTime(System.currentTimeMillis()));
    if (this.endPoint != null)
      segment.add(this.endPoint);
    segments.add(segment);
    // The final open segment always gets flag 1.
    segmentFlags[segmentIndex] = 1;
    this.view.drawRoutes(segments, segmentFlags);
    ((RunDoneMapFragment)this.view).moveToRoute();
  }

  public LatLngBounds getBounds()
  {
    return this.bounds;
  }

  public LatLngBounds.Builder getBoundsBuilder()
  {
    return this.boundsBuilder;
  }

  public RunLocationModel getEndPoint()
  {
    return this.endPoint;
  }

  public List<RunLocationModel> getKmPoints()
  {
    return this.kmPoints;
  }

  public RunLocationModel getStartPoint()
  {
    return this.startPoint;
  }

  public List<RunLocationModel> getValidPoints()
  {
    // Returns a new empty list rather than null when there are no valid points.
    return (this.validPoints != null) && (this.validPoints.size() != 0) ? this.validPoints : new ArrayList<RunLocationModel>();
  }
}
