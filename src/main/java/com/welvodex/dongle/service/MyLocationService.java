/*
 * Runs as a sticky Android service that records a run from location fixes. Callers start, pause
 * (stopRun), resume, finish or discard a run, and the helper callbacks in this package feed fixes
 * and storage results back in and move runState along. Each accepted point passes through distance
 * filters and fix strategies, then gets distance, time, speed, calories and steps before it is
 * written to the point file, the cached valid points and the stored temporary route.
 * restoreRunState uses that route snapshot to rebuild counters and timers from preferences; the
 * snapshot is rewritten on each recorded point and on each flush timer tick.
 */
package com.welvodex.dongle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.map.location.AltitudeTracker;
import com.welvodex.dongle.map.location.CacheFlushTimer;
import com.welvodex.dongle.map.location.CalorieCalculator;
import com.welvodex.dongle.map.location.CalorieHolder;
import com.welvodex.dongle.map.location.ElapsedTimer;
import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.SpeedStats;
import com.welvodex.dongle.map.location.StepCounterBase;
import com.welvodex.dongle.map.location.StepCounter;
import com.welvodex.dongle.map.location.ElapsedListener;
import com.welvodex.dongle.map.location.DistanceTracker;
import com.welvodex.dongle.map.location.SplitTimeRecorder;
import com.welvodex.dongle.map.location.KilometerNotifier;
import com.welvodex.dongle.map.location.LocationService;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.location.PauseTimer;
import com.welvodex.dongle.map.location.PauseListener;
import com.welvodex.dongle.map.listener.LocationListener;
import com.welvodex.dongle.map.listener.RouteUpdateListener;
import com.welvodex.dongle.map.listener.RunStateListener;
import com.welvodex.dongle.map.voice.RunProgressAnnouncer;
import com.welvodex.dongle.map.voice.VoiceBroadcaster;
import com.welvodex.dongle.map.util.GeoCalculator;
import com.welvodex.dongle.map.util.GeoPoint;
import com.welvodex.dongle.map.filter.AccuracyFilter;
import com.welvodex.dongle.map.filter.AltitudeFixStrategy;
import com.welvodex.dongle.map.filter.DistanceFilter;
import com.welvodex.dongle.map.filter.KalmanFilter;
import com.welvodex.dongle.map.filter.LocationFilter;
import com.welvodex.dongle.map.filter.LocationFixStrategy;
import com.welvodex.dongle.map.filter.MovingFilter;
import com.welvodex.dongle.map.filter.SpeedFilter;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyLocationService extends Service {

    private static final String TAG = MyLocationService.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service
     * instance is alive.
     */
    private static MyLocationService instance;
    private LocationService locationService;
    private RunStateListener runStateListener;
    private RouteUpdateListener routeUpdateListener;

    /**
     * runState starts at 4001. startRun sets 4002 and StartRunCallback sets 4003. stopRun sets
     * 4004 and resumeRun moves 4004 to 4005. The first resumed fix sets 4003 again, and finishRun
     * sets 4006 when it saves the run. ServiceLocationListener acts only in 4001 and 4003.
     */
    int runState = 4001;
    /**
     * Start of the run in seconds since the epoch, set by beginLocating; it keys the run record,
     * the valid points, the run files and the operation log.
     */
    long createTime;
    private String city;

    private TempRouteModel tempRoute;
    /**
     * Most recent recorded point; onLocationReceived treats null as the first point and stores it
     * without filtering.
     */
    RunLocationModel lastLocation;
    /**
     * pointCount counts each recorded point plus one each for startRun, a resume and finalizeRun;
     * invalidPointCount counts points a fix strategy discarded, and both feed
     * isValidRatioAcceptable.
     */
    private int pointCount = 0;
    private int invalidPointCount = 0;

    private RunRouteStore runRouteStore = new RunRouteStore(this);
    VoiceBroadcaster voiceBroadcaster = VoiceBroadcaster.getInstance();
    RunProgressAnnouncer progressAnnouncer = new RunProgressAnnouncer(voiceBroadcaster);
    /**
     * Each tick runs RouteRefreshListener; the timer is started when a run starts or resumes and
     * stopped on pause and at the end.
     */
    CacheFlushTimer cacheFlushTimer = new CacheFlushTimer(new RouteRefreshListener(this));
    private ElapsedTimer runTimer = new ElapsedTimer();
    StepCounterBase stepCounter = new StepCounter();
    /**
     * Created lazily by startLocationService.
     */
    AltitudeTracker altitudeTracker;
    DistanceTracker distanceTracker = new DistanceTracker(new GeoCalculator());
    private KilometerNotifier kilometerNotifier;
    /**
     * Built during field initialization, so the weight is read when the service object is
     * constructed; getUserWeight falls back to 50.0.
     */
    private CalorieCalculator calorieCalculator = new CalorieHolder().setWeight(getUserWeight())
            .getCalculator();
    private SpeedStats speedStats = new SpeedStats();
    private SplitTimeRecorder splitTimeRecorder = new SplitTimeRecorder();
    private PauseTimer pauseTimer = new PauseTimer();
    /**
     * Filters run in this order on each new point, and all of them are consulted even after one
     * rejects it.
     */
    private LocationFilter[] distanceFilters = { new AccuracyFilter(new GeoCalculator()),
            new DistanceFilter(new GeoCalculator()), new MovingFilter() };
    /**
     * Fix strategies run in this order, each seeing the point as resolved by the one before it.
     */
    private LocationFixStrategy[] fixStrategies = { new KalmanFilter(new GeoCalculator()),
            new AltitudeFixStrategy(new GeoCalculator()), new SpeedFilter() };

    public static MyLocationService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logDebug(TAG, "onCreate");
        instance = this;
        locationService = LocationService.getInstance();
        // Location updates reach the service through ServiceLocationListener, which picks what to
        // do by runState.
        locationService.setRunCallback(new ServiceLocationListener(this));
    }

    /**
     * Each bind gets a new LocationBinder holding this service.
     */
    public LocationBinder createBinder(Intent intent) {
        return new LocationBinder(this);
    }

    /**
     * Does nothing if called before onCreate has set locationService.
     */
    public void setLocationListener(LocationListener listener) {
        if (locationService != null) {
            locationService.setObserver(listener);
        }

    }

    public void setRouteUpdateListener(RouteUpdateListener listener) {
        this.routeUpdateListener = listener;
    }

    /**
     * Announces the start, starts the elapsed timer and then requests a first fix; the run itself
     * begins only when FirstLocationCallback gets a usable fix.
     */
    public void startRecording(RunStateListener listener) {
        if (voiceBroadcaster != null) {
            voiceBroadcaster.announceStart();
        }
        if (runTimer != null) {
            runTimer.start();
        }
        beginLocating(listener);
    }

    /**
     * Wrapping the listener means the progress announcer gets every timer tick even when
     * elapsedListener is null.
     */
    public void setElapsedListener(ElapsedListener elapsedListener) {
        if (runTimer != null) {
            runTimer.setListener(new CombinedDistanceListener(this, elapsedListener));
        }
    }

    public void setPauseListener(PauseListener listener) {
        if (pauseTimer != null) {
            pauseTimer.setListener(listener);
        }
    }

    public void setLastLocation(RunLocationModel runLocationModel) {
        lastLocation = runLocationModel;
    }

    /**
     * Fetches LocationService if needed, starts it and starts the altitude tracker, creating the
     * tracker on first use.
     */
    public void startLocationService() {
        LogUtils.logDebug(TAG, "service start location");
        if (locationService == null) {
            locationService = LocationService.getInstance();
        }
        locationService.start();
        ensureAltitudeTracker();
    }

    /**
     * Pauses a run: starts the pause timer, stops the elapsed timer and announces the pause. In
     * 4001 it only stops location. Otherwise, when a last point exists and runState is not 4004,
     * it moves to 4004. It then saves the last point and the snapshot, flushes cached points,
     * reseeds filters and strategies, stops steps, flushing and locating, and reports 4002 with
     * the point. In every other case the listener gets only 4002.
     */
    public void stopRun(RunStateListener listener) {
        if (pauseTimer != null) {
            pauseTimer.start();
        }
        if (runTimer != null) {
            runTimer.stop();
        }
        if (voiceBroadcaster != null) {
            voiceBroadcaster.announcePause();
        }

        if (runState == 4001) {
            if (locationService != null) {
                locationService.stop();
            }
        } else {
            // 4005 means a resume is still waiting for its first fix, so location is stopped here
            // too.
            if (runState == 4005 && locationService != null) {
                locationService.stop();
            }
            if (lastLocation != null && runState != 4004) {
                runState = 4004;
                // The last point is stamped with the elapsed time at the pause before it replaces
                // the stored valid point.
                lastLocation.setRunTimeStamp(runTimer.elapsedMillis);
                runRouteStore.updateValidPoint(createTime, lastLocation);

                persistTempRoute();
                flushValidPoints();
                feedDistanceFilters(lastLocation);
                syncPreviousLocations(lastLocation);
                if (stepCounter != null) {
                    stepCounter.stop();
                }
                if (cacheFlushTimer != null) {
                    cacheFlushTimer.stop();
                }
                stopLocating();
                if (listener != null) {
                    listener.onLocationRecorded(4002, lastLocation);
                }
            } else if (listener != null) {
                listener.onStateChanged(4002);
            }
        }
    }

    /**
     * Records one point; ServiceLocationListener calls it in 4003. The point gets the tracker
     * altitude, is checked by every distance filter, and is corrected or marked discarded by the
     * fix strategies. It then receives distance, time, speed, calories and steps, is written out,
     * becomes lastLocation, updates stats, notifiers and the split recorder, and is saved and
     * reported with 4005.
     */
    public void onLocationReceived(RunLocationModel newPoint) {
        if (newPoint == null) {
            return;
        }

        // The tracker's altitude replaces the fix's own altitude only once the tracker reports
        // ready.
        if (altitudeTracker != null && altitudeTracker.isReady()) {
            newPoint.setAlititude(altitudeTracker.getAltitude());
        }

        // With no previous point there is nothing to compare against, so the point is stored as is
        // without being written, counted or reported.
        if (lastLocation == null) {
            lastLocation = newPoint;
        } else {
            boolean passedFilters = true;
            if (distanceFilters != null && distanceFilters.length > 0) {
                int filterCount = distanceFilters.length;
                for (int i = 0; i < filterCount; i++) {
                    LocationFilter f = distanceFilters[i];
                    if (f != null) {
                        if (!f.accept(newPoint)) {
                            passedFilters = false;
                        }
                        if (f.isReady()) {
                            f.setLastLocation(newPoint);
                        }
                    }
                }
            }

            // A point rejected by a filter is only logged, not recorded
            if (!passedFilters) {
                RunOperationLog.getInstance().appendIfRunning(
                        getString(R.string.run_operation_get_nonormal_location));
            } else {
                // A strategy that finds the point invalid either replaces it with its resolved
                // location or, when its result should not be used, marks it discarded; later
                // strategies still run on the current point either way.
                boolean discarded = false;
                RunLocationModel resolved = newPoint;
                if (fixStrategies != null && fixStrategies.length > 0) {
                    int strategyCount = fixStrategies.length;
                    for (int i = 0; i < strategyCount; i++) {
                        LocationFixStrategy strategy = fixStrategies[i];
                        if (strategy != null) {
                            strategy.setCurrentLocation(resolved);
                            if (!strategy.isCurrentValid()) {
                                if (strategy.shouldUseResult()) {
                                    // Strategies with altitudeFixEnabled get the point as it stood
                                    // before this strategy changed it.
                                    if (strategy.altitudeFixEnabled) {
                                        strategy.setPreviousLocation(resolved);
                                    }
                                    resolved = strategy.resolveLocation();
                                } else {
                                    if (strategy.altitudeFixEnabled) {
                                        strategy.setPreviousLocation(resolved);
                                    }
                                    discarded = true;
                                }
                            } else if (strategy.altitudeFixEnabled) {
                                strategy.setPreviousLocation(resolved);
                            }
                        }
                    }
                }

                // A discarded point is still counted, added to distance, written and reported; it
                // is also written to the invalid-point file and raises invalidPointCount.
                pointCount++;
                if (discarded) {
                    if (runTimer != null) {
                        RunFileWriter.appendInvalidPoint(resolved, runTimer.elapsedMillis);
                    }
                    invalidPointCount++;
                }
                if (distanceTracker != null) {
                    distanceTracker.addLocation(resolved);
                    resolved.setTotalRunDistance(distanceTracker.totalDistance);
                }
                if (runTimer != null) {
                    resolved.setRunTimeStamp(runTimer.elapsedMillis);
                }

                // A speed of -1.0 is replaced. It becomes 2.0 while distance or time is still
                // zero; otherwise it is total distance over elapsed time in m/s, e.g. 3000 m over
                // 1,200,000 ms gives 2.5.
                if (resolved.getSpeed() == -1.0) {
                    double speed = 2.0;
                    if (distanceTracker != null && distanceTracker.totalDistance > 0.0) {
                        if (runTimer != null && runTimer.elapsedMillis > 0L) {
                            speed = distanceTracker.totalDistance * 1000.0 / runTimer.elapsedMillis;
                        }
                    }
                    resolved.setSpeed(speed);
                }
                if (calorieCalculator != null) {
                    // The calculator accumulates from this point, and the point stores the running
                    // total.
                    calorieCalculator.accumulateCalorie(resolved);
                    resolved.setCalorie(calorieCalculator.calorie);
                }
                if (stepCounter != null) {
                    resolved.setStepCount(stepCounter.getStepCount());
                }
                RunFileWriter.appendRunPoint(resolved);

                // lastLocation is set before stats and notifiers run and before persistTempRoute,
                // so the snapshot holds this point.
                lastLocation = resolved;
                if (speedStats != null) {
                    speedStats.update(resolved);
                }

                // Created here on the first recorded point unless restoreRunState already created
                // it.
                if (kilometerNotifier == null) {
                    kilometerNotifier = new KilometerNotifier(createTime);
                }
                if (kilometerNotifier != null) {
                    kilometerNotifier.onLocationUpdate(resolved);
                }
                if (progressAnnouncer != null) {
                    progressAnnouncer.onLocationUpdate(resolved);
                }
                if (splitTimeRecorder != null) {
                    splitTimeRecorder.record(resolved);
                }

                // Each recorded point rewrites the stored snapshot and is added to the cached
                // valid points, which flushValidPoints later sends to the route store.
                persistTempRoute();
                RunPreferences.addValidPoint(this, resolved);
                if (runStateListener != null) {
                    runStateListener.onLocationRecorded(4005, resolved);
                }
                if (routeUpdateListener != null) {
                    routeUpdateListener.onRouteUpdated(resolved, tempRoute);
                }
            }
        }
    }

    /**
     * Stops location updates and the altitude tracker; does nothing when locationService is null.
     */
    public void stopLocating() {
        if (locationService != null) {
            locationService.stop();
            stopAltitudeTracker();
        }
    }

    /**
     * Stops the pause timer, restarts the elapsed timer and announces the resume. In 4001 no run
     * exists yet, so it requests a new first fix and resets createTime, as startRecording does. In
     * 4004 it moves to 4005, restarts location and waits for ContinueLocationCallback to pass the
     * first fix to onResumeLocation. In other states only the timers and the announcement change.
     */
    public void resumeRun(RunStateListener listener) {
        if (pauseTimer != null) {
            pauseTimer.stop();
        }
        if (runTimer != null) {
            runTimer.start();
        }

        if (voiceBroadcaster != null) {
            voiceBroadcaster.announceResume();
        }
        if (runState == 4001) {
            LogUtils.logDebug("test", "continue state -  before");
            beginLocating(listener);
        } else if (runState == 4004) {
            continueCallback = listener;
            runState = 4005;
            if (locationService != null) {
                startLocationService();
                locationService.startLocating(new ContinueLocationCallback(this, listener));
            }
        }
    }

    /**
     * Listener from the latest resumeRun in 4004; onResumeLocation reports the first resumed fix
     * to it.
     */
    private RunStateListener continueCallback;

    /**
     * Handles the first fix after a resume. A null point reports 4003 and leaves runState
     * unchanged. Otherwise step counting and cache flushing restart, the distance tracker's last
     * location is reset to this point instead of adding it, and the point takes the current
     * totals. It is then stored as a valid point, saved in the snapshot and used to reseed filters
     * and strategies, and runState returns to 4003.
     */
    public void onResumeLocation(RunLocationModel newPoint) {
        if (newPoint == null) {
            if (continueCallback != null) {
                continueCallback.onStateChanged(4003);
            }
        } else {
            if (stepCounter != null) {
                stepCounter.start();
            }
            if (cacheFlushTimer != null) {
                cacheFlushTimer.start();
            }

            if (distanceTracker != null) {
                newPoint.setTotalRunDistance(distanceTracker.totalDistance);
                distanceTracker.setLastLocation(newPoint);
            }

            if (runTimer != null) {
                newPoint.setRunTimeStamp(runTimer.elapsedMillis);
            }
            if (calorieCalculator != null) {
                newPoint.setCalorie(calorieCalculator.calorie);
            }
            if (stepCounter != null) {
                newPoint.setStepCount(stepCounter.getStepCount());
            }
            // Keep the previous point when the resumed fix lies within 20 m of it
            if (lastLocation != null) {
                double distance = new GeoCalculator().distanceBetween(new GeoPoint(lastLocation.getLat(),
                        lastLocation.getLng()), new GeoPoint(newPoint.getLat(), newPoint.getLng()));
                // Example: a resumed fix 15 m from the paused point is replaced by that paused
                // point, restamped with the current elapsed time; at 25 m the new fix is kept.
                if (distance < 20.0) {
                    newPoint = lastLocation;
                    newPoint.setRunTimeStamp(runTimer.elapsedMillis);
                }
            }
            pointCount++;
            lastLocation = newPoint;
            LogUtils.logDebug("test", "cacheContinuePositions");
            // Unlike onLocationReceived, the point goes straight to the route store rather than to
            // the cached valid points.
            runRouteStore.addValidPoint(createTime, newPoint);
            persistTempRoute();
            feedDistanceFilters(newPoint);
            syncPreviousLocations(newPoint);

            runState = 4003;
            if (continueCallback != null) {
                continueCallback.onLocationRecorded(4003, newPoint);
            }
        }
    }

    public TempRouteModel getTempRoute() {
        return tempRoute;
    }

    /**
     * A run shorter than MapConfig.minRecordDistance is not saved, runState stays as it is and
     * nothing is cleared here; the listener gets 4006. runState becomes 4006 only when the run is
     * saved.
     */
    public void finishRun(RunStateListener listener) {
        // With no distance tracker the listener gets 4004 and nothing is saved.
        if (distanceTracker == null) {
            listener.onStateChanged(4004);
        } else if (distanceTracker.totalDistance < MapConfig.minRecordDistance) {
            if (listener != null) {
                listener.onStateChanged(4006);
            }
        } else {
            runState = 4006;
            finalizeRun(listener);
        }
    }

    /**
     * Classifies the run, stamps the end time and hands the snapshot, the cached valid points and
     * lastLocation to the route store; StopRunCallback handles the rest. tempRoute must be
     * non-null here.
     */
    public void finalizeRun(RunStateListener listener) {
        long totalElapsed = runTimer.elapsedMillis;

        pointCount++;
        // runType is 1 when the pace check fails, when the invalid ratio is too high, or when
        // isSuspiciousRoute returns false; otherwise it is 0. Because of ||, later checks are
        // skipped once one fails.
        int runType = !isPaceValid() || !isValidRatioAcceptable() || !isSuspiciousRoute() ? 1 : 0;
        tempRoute.setRunType(runType);
        tempRoute.setEndTime(System.currentTimeMillis());
        runRouteStore.saveRouteAsync(tempRoute, RunPreferences.getValidPoints(this), lastLocation,
                new StopRunCallback(this, listener));
    }

    /**
     * Example: 95 points with 10 invalid gives 95 < 100, which fails; with 9 invalid, 95 >= 90
     * passes.
     */
    private boolean isValidRatioAcceptable() {
        return pointCount >= 10 * invalidPointCount;
    }

    /**
     * Returns true when there is no route, the route is under 1000 m, or the store has no metrics
     * for createTime. Otherwise each metrics entry is compared with the previous one, taking the
     * getMaxSpeed difference as distDelta and the getTotalTime difference as timeDelta. Entries
     * whose timeDelta is below 120 times distDelta are counted, and the method returns true only
     * when fewer than two are found.
     */
    private boolean isSuspiciousRoute() {
        if (tempRoute == null) {
            return true;
        }
        if (tempRoute.getTotalRunDistance() < 1000.0) {
            return true;
        }
        if (runRouteStore == null) {
            runRouteStore = new RunRouteStore(this);
        }
        List<RunMetrics> metricsList = runRouteStore.getDescriptionPoints(createTime);
        if (metricsList == null || metricsList.size() == 0) {
            return true;
        }

        int suspiciousCount = 0;
        for (int i = 0; i < metricsList.size(); i++) {
            double distDelta = 0.0;
            long timeDelta = 0L;

            if (i == 0) {
                distDelta = metricsList.get(i).getMaxSpeed();
                int metMeters = (int) (metricsList.get(i).getMaxSpeed() / 1000.0);
                timeDelta = metricsList.get(i).getTotalTime();
            } else if (i > 0) {
                distDelta = metricsList.get(i).getMaxSpeed()
                        - metricsList.get(i - 1).getMaxSpeed();
                int metersDiff = (int) (metricsList.get(i).getMaxSpeed() / 1000.0)
                        - (int) (metricsList.get(i - 1).getMaxSpeed());
                timeDelta = metricsList.get(i).getTotalTime()
                        - metricsList.get(i - 1).getTotalTime();
            }

            // Example: a distDelta of 1000 with a timeDelta of 100000 is counted, since 100000 <
            // 120000.
            if (timeDelta < distDelta * 120.0) {
                suspiciousCount++;
            }
        }
        return suspiciousCount < 2;
    }

    /**
     * Average speed from the snapshot: e.g. 4000 m in 600,000 ms gives 6.67 m/s, above 6.0, so it
     * returns false; exactly 6.0 passes, and zero elapsed time returns false.
     */
    private boolean isPaceValid() {
        if (tempRoute.getTotalRunTimeStamp() == 0) {
            return false;
        }
        double speed = tempRoute.getTotalRunDistance() * 1000.0 / tempRoute.getTotalRunTimeStamp();
        return !(speed > 6.0);
    }

    /**
     * Rebuilds the run from the stored snapshot: counters, timers, distance, steps, calories,
     * speed stats, split times, runState and the remaining pause time. With no snapshot it starts
     * an empty route. A run restored in 4003 stores its last point and moves to 4004, and the
     * pause timer is then started in every case.
     */
    public void restoreRunState() {
        TempRouteModel restored = RunPreferences.getTempRoute(ZmApplication.getInstance());
        if (restored != null) {
            tempRoute = restored;
            createTime = restored.getCreateTime();
            invalidPointCount = restored.getInvaildPointCounts();
            pointCount = restored.getTotalPointCounts();
            lastLocation = restored.getLastLocation();
            if (lastLocation == null) {
                // A missing stored point becomes a new default model, so later reads of
                // lastLocation do not get null.
                lastLocation = new RunLocationModel();
            }

            if (runTimer != null) {
                runTimer.elapsedMillis = restored.getTotalRunTimeStamp();
            }
            if (distanceTracker != null) {
                distanceTracker.totalDistance = restored.getTotalRunDistance();
            }

            city = restored.getCity();
            if (stepCounter != null) {
                stepCounter.setStepLength(restored.getStepCount());
            }
            if (calorieCalculator != null) {
                calorieCalculator.calorie = restored.getCalorie();
                calorieCalculator.setLastLocation(lastLocation);
            }

            runState = restored.getRunState();
            if (speedStats != null) {
                speedStats.maxAltitude = restored.getMaxAlitude();
                speedStats.minSpeed = restored.getMinSpeed();
                speedStats.maxSpeed = restored.getMaxSpeed();
            }
            if (splitTimeRecorder != null) {
                splitTimeRecorder.recordedTimes = restored.getArgsUtime();
                splitTimeRecorder.setNextThreshold(restored.getNeedRecordTimeDistance());
            }
            if (pauseTimer != null
                    && (runState == 4004 || runState == 4005)) {
                // Remaining pause is MapConfig.pauseTime minus the time since the stored pause
                // start; e.g. with a pauseTime of 600,000 ms and a pause that began 200,000 ms
                // ago, 400,000 ms remain.
                pauseTimer.setRemainingPause(MapConfig.pauseTime
                        - (System.currentTimeMillis() - restored.getPauseTime()));
            }
            if (kilometerNotifier == null) {
                kilometerNotifier = new KilometerNotifier(createTime);
            }
            // Resumes from the whole kilometres already covered, e.g. 2750 m gives 2.
            kilometerNotifier.setLastKm((int) (restored.getTotalRunDistance() / 1000.0));
            // In 4003 the remaining pause is measured from RunPreferences.getRunTime instead of a
            // stored pause start.
            if (pauseTimer != null && runState == 4003) {
                LogUtils.logDebug("test", "current:" + System.currentTimeMillis() + " -- RunTimeStamp:"
                        + RunPreferences.getRunTime());
                pauseTimer.setRemainingPause(MapConfig.pauseTime
                        - (System.currentTimeMillis() - RunPreferences.getRunTime()));
            }
        } else {
            tempRoute = new TempRouteModel();
        }

        if (runState == 4003) {
            runRouteStore.updateValidPoint(createTime, lastLocation);
            tempRoute.setPauseTime(System.currentTimeMillis());
            persistTempRoute();
            runState = 4004;
        }
        startPauseTimer();
    }

    public void startPauseTimer() {
        if (pauseTimer != null) {
            pauseTimer.start();
        }
    }

    /**
     * Deletes the run's local files and calls removeUploaded on the operation log, ignoring any
     * exception, then asks the route store to update the record for createTime;
     * StopRunFailureCallback handles the result.
     */
    public void discardRun(RunStateListener listener) {
        try {
            RunFileWriter.removeFiles(createTime);
            RunOperationLog.getInstance().removeUploaded(createTime);
        } catch (Exception e) {
        }
        runRouteStore.updateRouteAsync(createTime, new StopRunFailureCallback(this, listener));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(TAG, "onStartCommand");
        // START_STICKY asks Android to recreate the service after it is killed, without
        // redelivering the intent.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(TAG, "onDestroy");
        instance = null;
        if (locationService != null) {
            locationService.destroy();
        }
        stopAltitudeTracker();
        super.onDestroy();
    }

    /**
     * Each call starts a new createTime in seconds, replacing any earlier run's key;
     * locationService must already be set, as it is after onCreate.
     */
    private void beginLocating(RunStateListener listener) {
        createTime = System.currentTimeMillis() / 1000L;
        locationService.restart();
        locationService.startLocating(new FirstLocationCallback(this, listener));
    }

    private void ensureAltitudeTracker() {
        if (altitudeTracker == null) {
            altitudeTracker = new AltitudeTracker();
        }
        altitudeTracker.start();
    }

    private void stopAltitudeTracker() {
        if (altitudeTracker != null) {
            altitudeTracker.stop();
        }
    }

    /**
     * Gives every fix strategy with altitudeFixEnabled this point as its previous location; called
     * from stopRun, onResumeLocation and StartRunCallback.
     */
    void syncPreviousLocations(RunLocationModel current) {
        if (fixStrategies != null && fixStrategies.length > 0) {
            int count = fixStrategies.length;
            for (int i = 0; i < count; i++) {
                LocationFixStrategy strategy = fixStrategies[i];
                if (strategy != null && strategy.altitudeFixEnabled) {
                    strategy.setPreviousLocation(current);
                }
            }
        }
    }

    /**
     * Sets this point as the last location of each ready distance filter, the same update that
     * onLocationReceived makes for each point.
     */
    void feedDistanceFilters(RunLocationModel current) {
        if (distanceFilters != null && distanceFilters.length > 0) {
            int count = distanceFilters.length;
            for (int i = 0; i < count; i++) {
                if (distanceFilters[i].isReady()) {
                    LocationFilter f = distanceFilters[i];
                    f.setLastLocation(current);
                }
            }
        }
    }

    /**
     * FirstLocationCallback calls this with the first usable fix. It moves to 4002, resets the
     * invalid count, starts a new snapshot with the starting altitude and city, and asks the store
     * to create the run record; StartRunCallback continues when that finishes.
     */
    final void startRun(RunLocationModel firstPoint, RunStateListener listener) {
        runState = 4002;
        invalidPointCount = 0;
        pointCount++;
        tempRoute = new TempRouteModel();
        tempRoute.setStartAlitude(firstPoint.getAlititude());
        city = firstPoint.getCity();
        runRouteStore.createRunRecord(createTime, city, firstPoint, new StartRunCallback(this, firstPoint, listener));
    }

    /**
     * Uses the stored user weight unless the application or user info is missing or the weight is
     * zero, in which case it returns 50.0.
     */
    private double getUserWeight() {
        double weight = 50.0;
        if (ZmApplication.getInstance() != null) {
            UserInfo userInfo = ZmApplication.getInstance().getUserInfo();
            if (userInfo != null && userInfo.weight != 0) {
                weight = userInfo.weight;
            }
        }
        return weight;
    }

    /**
     * Removes the stored snapshot and cached valid points and resets run data; called after a run
     * is saved or discarded.
     */
    final void clearRunPrefs() {
        RunPreferences.clearTempRoute(this);
        RunPreferences.clearValidPoints(this);
        RunPreferences.resetRunData(this);
    }

    /**
     * Stops step counting, cache flushing, both timers and location updates at the end of a run.
     */
    final void stopAllTimers() {
        stepCounter.stop();
        cacheFlushTimer.stop();
        runTimer.stop();
        pauseTimer.stop();
        stopLocating();
    }

    /**
     * Copies the current counters, totals, runState, speed stats, split data, pause start and
     * lastLocation into tempRoute and saves it over the stored copy; restoreRunState reads the
     * same fields back. Does nothing before tempRoute exists.
     */
    public void persistTempRoute() {
        if (tempRoute == null) {
            LogUtils.logDebug("test", "temproute is null");
            return;
        }
        RunPreferences.clearTempRoute(this);
        tempRoute.setInvaildPointCounts(invalidPointCount);
        tempRoute.setTotalPointCounts(pointCount);
        if (runTimer != null) {
            tempRoute.setTotalRunTimeStamp(runTimer.elapsedMillis);
        }
        tempRoute.setCreateTime(createTime);
        if (distanceTracker != null) {
            tempRoute.setTotalRunDistance(distanceTracker.totalDistance);
        }
        tempRoute.setCity(city);
        if (stepCounter != null) {
            tempRoute.setStepCount(stepCounter.getStepCount());
        }
        if (calorieCalculator != null) {
            tempRoute.setCalorie(calorieCalculator.calorie);
        }
        tempRoute.setRunState(runState);
        if (speedStats != null) {
            tempRoute.setMaxAlitude(speedStats.maxAltitude);
            tempRoute.setMaxSpeed(speedStats.maxSpeed);
            tempRoute.setMinSpeed(speedStats.minSpeed);
        }
        if (splitTimeRecorder != null) {
            tempRoute.setArgsUtime(splitTimeRecorder.recordedTimes);
            tempRoute.setNeedRecordTimeDistance(splitTimeRecorder.getNextThreshold());
        }
        if (pauseTimer != null) {
            tempRoute.setPauseTime(pauseTimer.startTime);
        }
        tempRoute.setLastLocation(lastLocation);
        RunPreferences.saveTempRoute(ZmApplication.getInstance(), tempRoute);
    }

    /**
     * Sends the cached valid points for createTime to the route store, with
     * LocationServiceListener handling the result; the cast requires that RunPreferences returns
     * an ArrayList.
     */
    public void flushValidPoints() {
        List<RunLocationModel> cached = RunPreferences.getValidPoints(this);
        if (cached != null) {
            runRouteStore.saveValidPointsAndNotify(createTime, (ArrayList<RunLocationModel>) cached,
                    new LocationServiceListener(this));
        }
    }
}
