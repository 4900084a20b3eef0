/*
 * Links the outdoor run screen to MyLocationService and acts as the map's LocationSource. It uses
 * the running service instance or binds to it. It registers listener objects that turn service
 * callbacks into view updates. The map listener passed to activate is kept in onLoc and fed
 * locations built with the "gps" provider. restoreRunState redraws a run saved in RunPreferences
 * by merging stored points with marker events in timestamp order. pauseRun, stopRun and the
 * register methods pass run-control requests on to the service.
 */
package com.welvodex.dongle.map.history;

import android.content.Intent;
import android.content.ServiceConnection;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.LocationSource;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.SpeedFormatter;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;
import com.welvodex.dongle.map.view.RunOutDoorActivity;
import com.welvodex.dongle.map.view.callback.RunDoneOverlayView;
import com.welvodex.dongle.service.MyLocationService;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.RouteUtils;
import com.welvodex.dongle.config.RunPointMerger;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;

import java.util.ArrayList;
import java.util.List;

public class RunTrackPresenter implements LocationSource {
    private static final String TAG = RunTrackPresenter.class.getSimpleName();

    /**
     * Set by bindLocationService and cleared by stopRun after unbinding.
     */
    ServiceConnection conn;
    private RunRouteStore mRunRouteStore;
    /**
     * Must be non-null before registerRecordListener, registerTimeListener or restoreRunState,
     * which use it without a check.
     */
    MyLocationService mService;
    /**
     * Map listener given by activate; onLocationUpdate and restoreRunState call it unchecked, so
     * the map must activate this source first.
     */
    OnLocationChangedListener onLoc;
    RunDoneOverlayView view;

    public RunTrackPresenter(RunDoneOverlayView runDoneOverlayView) {
        this.mRunRouteStore = new RunRouteStore(ZmApplication.getInstance());
        this.view = runDoneOverlayView;
        // If no instance exists yet, registerListeners does nothing here, and RunServiceConnection
        // repeats it once the service is bound.
        this.mService = MyLocationService.getInstance();
        registerListeners();
    }

    /**
     * Installs four new listener objects on the service, each holding this presenter.
     */
    final void registerListeners() {
        if (this.mService != null) {
            this.mService.setRouteUpdateListener(new RouteLocationListener(this));
            this.mService.setLocationListener(new LocationErrorListener(this));
            this.mService.setElapsedListener(new TimeTickListener(this));
            this.mService.setPauseListener(new RunEventListener(this));
        }
    }

    // Ends the run only when the minimum record distance has been covered.
    public void pauseRun() {
        TempRouteModel tempRouteModel = null;
        if (this.mService != null) {
            if (this.mService.getTempRoute() != null) {
                tempRouteModel = this.mService.getTempRoute();
            }
            // A missing route, or a distance equal to minRecordDistance, counts as too short: the
            // alert is shown and the run is not finished.
            if (tempRouteModel == null || tempRouteModel.getTotalRunDistance() <= MapConfig.minRecordDistance) {
                RunOperationLog.getInstance().appendIfRunning(ZmApplication.getInstance().getString(R.string.run_operation_pause_over_below_min_distance));
                this.view.showShortDistanceAlert();
                return;
            }
            RunOperationLog.getInstance().appendIfRunning(ZmApplication.getInstance().getString(R.string.run_operation_pause_over_over_min_distance));
            registerRouteCallback();
            return;
        }
        // With no service, the request is only logged.
        RunOperationLog.getInstance().appendIfRunning(ZmApplication.getInstance().getString(R.string.run_operation_pause_over_end_service_is_null));
    }

    public void onLocationUpdate(RunLocationModel runLocationModel, TempRouteModel data) {
        if (runLocationModel != null && data != null) {
            this.view.removeLocationMarker(runLocationModel);
            AMapLocation aMapLocation = new AMapLocation("gps");
            aMapLocation.setLatitude(runLocationModel.getLat());
            aMapLocation.setLongitude(runLocationModel.getLng());
            // Throws if activate has not been called yet.
            this.onLoc.onLocationChanged(aMapLocation);
            ((RunOutDoorActivity) this.view).fitBoundsToRoute();
            // An altitude of exactly Double.MIN_VALUE is shown as "--".
            if (runLocationModel.getAlititude() == Double.MIN_VALUE) {
                this.view.showInfo("--");
            } else {
                this.view.showInfo(RouteUtils.formatOneDecimal(runLocationModel.getAlititude()));
            }
            // The total distance is divided by 1000.0 before formatting; for example, 5239 becomes
            // 5.239 before the two-decimal formatter runs.
            this.view.showDialog(RouteUtils.formatFloorTwoDecimals(data.getTotalRunDistance() / 1000.0));
            this.view.showWarning(SpeedFormatter.format(runLocationModel.getSpeed()));
            this.view.showNotice(RouteUtils.formatOneDecimal(data.getCalorie()));
            // A heart rate of 0 is shown as "--".
            if(runLocationModel.getHeartRate() == 0){
                this.view.setStatus("--");
            }else{
                this.view.setStatus("" + runLocationModel.getHeartRate());
            }
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Every location this presenter builds passes through this listener.
        this.onLoc = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
    }

    /**
     * This method and the following register methods each pass a new callback object to a service
     * call. The calls, in order, are startRecording, stopRun, resumeRun, finishRun and, further
     * down, discardRun.
     */
    public void registerRouteListener() {
        if (this.mService != null) {
            this.mService.startRecording(new RunRouteListener(this));
        }
    }

    public void registerPointListener() {
        if (this.mService != null) {
            this.mService.stopRun(new RunPointListener(this));
        }
    }

    public void registerRecordListener() {
        // Unlike the methods around it, this one has no null check, so the service must already be
        // set.
        this.mService.resumeRun(new RunRecordListener(this));
    }

    public void registerRouteCallback() {
        if (this.mService != null) {
            this.mService.finishRun(new RunStopCallback(this));
        }
    }

    /**
     * Tears down in a fixed order: stop the run with no callback, unbind if bound, then stop the
     * service. Errors from unbinding, such as an unregistered connection, are swallowed, and conn
     * is cleared either way.
     */
    public void stopRun() {
        if (this.mService != null) {
            this.mService.stopRun(null);
        }
        if (this.conn != null) {
            try {
                ZmApplication.getInstance().unbindService(this.conn);
            } catch (Exception e) {
            }
            this.conn = null;
        }
        ZmApplication.getInstance().stopService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
    }

    public void registerTimeListener() {
        this.mService.discardRun(new RunFinishCallback(this));
    }

    public void bindLocationService() {
        this.conn = new RunServiceConnection(this);
        // The service instance arrives later, in RunServiceConnection.onServiceConnected, not when
        // this call returns.
        ZmApplication.getInstance().bindService(new Intent(ZmApplication.getInstance(), MyLocationService.class), this.conn, 8);
    }

    // Redraws a saved run: stored points and markers are replayed in timestamp order.
    public void restoreRunState() {
        // With no saved temp route this is a fresh run: recording starts and the replay is
        // skipped.
        if (RunPreferences.getTempRoute(ZmApplication.getInstance()) == null) {
            registerRouteListener();
            return;
        }
        // The service reloads its state before getTempRoute is read; if the route is still null,
        // the method only logs and returns.
        this.mService.restoreRunState();
        TempRouteModel tempRoute = this.mService.getTempRoute();
        if (tempRoute == null) {
            LogUtils.logDebug("test", "rundata is null");
            return;
        }
        RunLocationModel lastLocation = tempRoute.getLastLocation();
        if (lastLocation != null) {
            AMapLocation aMapLocation = new AMapLocation("gps");
            aMapLocation.setLatitude(lastLocation.getLat());
            aMapLocation.setLongitude(lastLocation.getLng());
            this.onLoc.onLocationChanged(aMapLocation);
        }
        long createTime = tempRoute.getCreateTime();
        // Restored totals use formatTwoDecimals, while live updates floor the distance and show
        // calories to one decimal.
        this.view.showDialog(RouteUtils.formatTwoDecimals(tempRoute.getTotalRunDistance() / 1000.0));
        this.view.showToast(DurationFormatter.format(tempRoute.getTotalRunTimeStamp()));
        this.view.showNotice(RouteUtils.formatTwoDecimals(tempRoute.getCalorie()));
        RunLocationModel runLocationModel = null;
        // arrayList collects the route points. The other three lists feed RunPointMerger in the
        // order arrayList4, arrayList2, arrayList3.
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        List arrayList3 = new ArrayList();
        List arrayList4 = new ArrayList();
        // Stored data is read only when a record exists under the run's createTime. Otherwise
        // runLocationModel stays null and the replay below is skipped.
        if (this.mRunRouteStore.getRunRecord(createTime) != null) {
            List<RunLapStats> validPointList = this.mRunRouteStore.getValidPointList(createTime);
            List pointsByRecord = this.mRunRouteStore.getPointsByRecord(createTime);
            List routeSegments = this.mRunRouteStore.getRouteSegments(createTime);
            List descriptionPoints = this.mRunRouteStore.getDescriptionPoints(createTime);
            RunMetrics findDescriptionPoint = this.mRunRouteStore.findDescriptionPoint(createTime);
            int i;
            if (validPointList != null) {
                for (i = 0; i < validPointList.size(); i++) {
                    arrayList.add(RunLocationConverter.convert(validPointList.get(i)));
                }
            }
            if (pointsByRecord != null) {
                for (i = 0; i < pointsByRecord.size(); i++) {
                    arrayList2.add(RunLocationConverter.convert((RunMetrics) pointsByRecord.get(i)));
                }
            }
            if (routeSegments != null) {
                for (i = 0; i < routeSegments.size(); i++) {
                    arrayList3.add(RunLocationConverter.convert((RunMetrics) routeSegments.get(i)));
                }
            }
            if (descriptionPoints != null) {
                for (i = 0; i < descriptionPoints.size(); i++) {
                    arrayList4.add(RunLocationConverter.convert((RunMetrics) descriptionPoints.get(i)));
                }
            }
            // This point is the anchor of the replay; without it none of the drawing below runs.
            if (findDescriptionPoint != null) {
                runLocationModel = RunLocationConverter.convert(findDescriptionPoint);
            }
        }
        // Saved points from the store are appended after the record's own points.
        List savedPoints = this.mRunRouteStore.getSavedPoints();
        if (savedPoints != null) {
            arrayList.addAll(savedPoints);
        } else {
            new ArrayList();
        }
        if (runLocationModel != null) {
            this.view.addLocationMarker(runLocationModel);
            this.view.highlightLocation(runLocationModel);
            // next() is called once before the first getNextTimeStamp or getState read, matching
            // the loops' read-then-advance order.
            RunPointMerger runPointMerger = new RunPointMerger(arrayList4, arrayList2, arrayList3);
            runPointMerger.next();
            long j = 0;
            int i2;
            // Without route points, events are replayed until the next timestamp is not positive
            // or equals Long.MAX_VALUE. State 4002 moves, 4003 highlights, 4004 removes a marker,
            // and other states are passed over.
            if (arrayList == null || arrayList.size() <= 0) {
                while (runPointMerger.getNextTimeStamp() > 0) {
                    if (runPointMerger.getNextTimeStamp() == Long.MAX_VALUE) {
                        break;
                    }
                    switch (runPointMerger.getState()) {
                        case 4002:
                            this.view.moveToLocation(runPointMerger.getCurrentPoint());
                            break;
                        case 4003:
                            this.view.highlightLocation(runPointMerger.getCurrentPoint());
                            break;
                        case 4004:
                            this.view.removeLocationMarker(runPointMerger.getCurrentPoint());
                            break;
                    }
                    runPointMerger.next();
                }
            } else {
                // With route points, the pending events earlier than each point are replayed
                // first, so markers interleave with the track by time. For example, with events at
                // 100 and 250 and points at 200 and 300, event 100 runs before point 200 and event
                // 250 before point 300. Events at or after the last point's timestamp are not
                // replayed.
                for (i2 = 0; i2 < arrayList.size(); i2++) {
                    while (runPointMerger.getNextTimeStamp() > 0 && runPointMerger.getNextTimeStamp() < ((RunLocationModel) arrayList.get(i2)).getRunTimeStamp()) {
                        switch (runPointMerger.getState()) {
                            case 4002:
                                this.view.moveToLocation(runPointMerger.getCurrentPoint());
                                this.view.showKmLabel(runPointMerger.getCurrentPoint());
                                break;
                            case 4003:
                                this.view.moveToLocation(runPointMerger.getCurrentPoint());
                                this.view.highlightLocation(runPointMerger.getCurrentPoint());
                                break;
                            case 4004:
                                this.view.removeLocationMarker(runPointMerger.getCurrentPoint());
                                break;
                        }
                        runPointMerger.next();
                    }
                    // A point is drawn only if it is the first one or later than the last drawn
                    // point, whose time is kept in j. For example, 200, 200, 150, 300 draws 200
                    // and then 300.
                    if (i2 == 0 || (i2 > 0 && ((RunLocationModel) arrayList.get(i2)).getRunTimeStamp() > j)) {
                        this.view.removeLocationMarker((RunLocationModel) arrayList.get(i2));
                        j = ((RunLocationModel) arrayList.get(i2)).getRunTimeStamp();
                    }
                }
            }
            ((RunOutDoorActivity) this.view).refreshPauseLayout();
            // Finishes by labelling the service's current last location, read again from
            // getTempRoute.
            this.view.showKmLabel(this.mService.getTempRoute().getLastLocation());
        }
    }
}
