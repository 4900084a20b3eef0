/*
 * Facade over TrackDbManager for one run's database records, plus the running flag and cached
 * valid points held in RunPreferences. Record-scoped methods key everything by the run's start
 * time: they build a RunRecord with only startTime set and pass it to the DAO. Synchronous methods
 * run on the caller's thread. Each Async method starts a new Thread with a task that reads the
 * package-visible dao field and reports through OperationCallback on that background thread.
 */
package com.welvodex.dongle.config;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.model.converter.DescriptionPointConverter;
import com.welvodex.dongle.map.model.converter.VaildPointConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹数据库存储类，用于轨迹相关的存储的存取操作。
 */

public class RunRouteStore {

    private Context mContext;
    /**
     * Package-visible so that RouteClearTask, RouteSaveTask and RouteUpdateTask can share this
     * store's DAO.
     */
    TrackDbManager dao;

    public RunRouteStore(Context context) {
        mContext = context;
        dao = TrackDbManager.getInstance(context);
    }

    /**
     * @param context context
     * @return 当前App是否处于跑步中
     */
    public static boolean isRunning(Context context) {
        return RunPreferences.isRunning(context);
    }

    public RunMetrics findDescriptionPoint(long gpsTime) {
        // A RunRecord with only the start time set acts as the lookup key for the DAO.
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.findOriginSample(record);
    }

    public List<RunLocationModel> getSavedPoints() {
        return RunPreferences.getValidPoints(mContext);
    }

    public void updateRunStatus(long gpsTime, int currentStepConut) {
        // Passes the start time and step count straight to dao.updateStepCount.
        dao.updateStepCount(gpsTime, currentStepConut);
    }

    public void updateRouteAsync(long runTimeStamp, OperationCallback callback) {
        // The start time passed here selects the track whose record and samples the task deletes.
        new Thread(new RouteUpdateTask(this, runTimeStamp, callback)).start();
    }

    public void saveDescriptionPoint(long deleteTime, RunLocationModel runLocationModel) {
        // A null point is ignored; the point is converted with the same time that serves as the
        // record key.
        if (runLocationModel != null) {
            RunRecord record = new RunRecord();
            record.setStartTime(deleteTime);
            dao.saveOrigin(record, DescriptionPointConverter.convert(runLocationModel, deleteTime));
        }
    }

    public void createRunRecord(long specialTimeStamp, String routeId, RunLocationModel runLocationModel, SaveCallback saveCallback) {
        // The running flag is set before the database write and is left set even if the
        // transaction fails.
        RunPreferences.setRunning(ZmApplication.getInstance(), true);
        RunRecord record = new RunRecord();
        record.setStartTime(specialTimeStamp);
        record.setDuration(0);
        record.setDistance(0);
        record.setStepCount(0);
        if (TextUtils.isEmpty(routeId)) {
            // An empty or null route id is stored as the literal text null, and so is the encoded
            // route below.
            record.setRouteId("null");
        } else {
            record.setRouteId(routeId);
        }
        // The end time starts as the current wall-clock time, while duration, distance and the
        // other totals start at zero.
        record.setEndTime(System.currentTimeMillis());
        record.setValidity(0);
        record.setKcal(0);
        record.setHeartRate(0);
        record.setSportType(1);
        record.setMaxAltitude(0);
        record.setMinAltitude(0);
        record.setAvgSpeed(0);
        record.setEncodedRoute("null");
        dao.beginTransaction();
        // The record and its first origin sample are written together: an exception skips the
        // commit, so neither is kept, and onFailure is called before the transaction ends.
        try {
            dao.saveTrack(record);
            dao.saveOrigin(record, DescriptionPointConverter.convert(runLocationModel, specialTimeStamp));
            dao.commitTransaction();
        } catch (Exception e) {
            if (saveCallback != null) {
                saveCallback.onFailure();
            }
            return;
        } finally {
            dao.endTransaction();
        }
        if (saveCallback != null) {
            saveCallback.onSuccess();
        }
    }

    public void saveValidPoints(long gpsTime, List<RunLocationModel> Lamps) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        ArrayList<RunLapStats> samples = new ArrayList<RunLapStats>();
        // Lamps must be non-null; each point is converted to a RunLapStats, and all are added in
        // one DAO call with no transaction opened here.
        for (int i = 0; i < Lamps.size(); i++) {
            samples.add(VaildPointConverter.convert(Lamps.get(i)));
        }
        dao.addValidPoints(record, samples);
    }

    public void saveValidPointsAndNotify(long deleteTime, List<RunLocationModel> lamps, SaveCallback callback) {
        RunRecord record = new RunRecord();
        record.setStartTime(deleteTime);
        dao.beginTransaction();
        try {
            // Makes one DAO call per point inside a single transaction; onSuccess runs after the
            // commit but still inside the try, before endTransaction.
            for (int i = 0; i < lamps.size(); i++) {
                dao.addValidPoint(record, VaildPointConverter.convert(lamps.get(i)));
            }
            dao.commitTransaction();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            dao.endTransaction();
        }
    }

    public void clearAllAsync(OperationCallback callback) {
        // Clears every stored track on a new thread through RouteClearTask.
        new Thread(new RouteClearTask(this, callback)).start();
    }

    public void saveRecord(RunRecord record) {
        if (record != null) {
            dao.saveOrUpdateTrack(record);
        }
    }


    public void saveFullRecord(RunRecord record, RunLocationModel toPoint, List<RunLocationModel> Lamps, List<RunLocationModel> vPoints, List<RunLocationModel> jpoints, List<RunLocationModel> pPoints, RunLocationModel aPoint, OperationCallback saveCallback) {
        dao.beginTransaction();
        try {
            // Every helper below runs inside this one transaction, keyed by the record's start
            // time. The helpers skip null or empty inputs, except saveValidPoints, which needs a
            // non-null Lamps list. Any exception leaves the whole set uncommitted and calls
            // onFailure.
            saveRecord(record);
            saveDescriptionPoint(record.getStartTime(), toPoint);
            // This step calls dao.createValidPointTable for the start time.
            deleteRecordById(record.getStartTime());
            saveValidPoints(record.getStartTime(), Lamps);
            replaceValidPoints(record.getStartTime(), vPoints);
            addValidPoints(record.getStartTime(), jpoints);
            replaceDescriptionPoints(record.getStartTime(), pPoints);
            addDescriptionPoint(record.getStartTime(), aPoint);
            dao.commitTransaction();
        } catch (Exception e) {
            if (saveCallback != null) {
                saveCallback.onFailure();
            }
            return;
        } finally {
            dao.endTransaction();
        }
        if (saveCallback != null) {
            saveCallback.onSuccess();
        }
    }

    public void saveRouteAsync(TempRouteModel route, List<RunLocationModel> Lamps, RunLocationModel endPoint, OperationCallback callback) {
        RunRecord record = new RunRecord();
        // Maps TempRouteModel fields onto the record on the caller's thread; only the DAO writes
        // happen on the new thread.
        record.setStartTime(route.getCreateTime());
        record.setRouteId(route.getCity());
        record.setDistance(route.getTotalRunDistance());
        // Total run time is in milliseconds and duration is stored in whole seconds, so 125400 ms
        // becomes 125.
        record.setDuration((int) (route.getTotalRunTimeStamp() / 1000));
        record.setEndTime(route.getEndTime());
        record.setHeartRate(route.getHeartRate());
        record.setKcal(route.getCalorie());
        record.setValidity(route.getRunType());
        record.setStepCount((long) route.getStepCount()); //步数
        record.setSportType(1);
        record.setMaxAltitude(route.getMaxSpeed());
        record.setMinAltitude(route.getMinSpeed());
        record.setEncodedRoute(route.getArgsUtime());  //扩展参数
        record.setAvgSpeed(route.getMaxAlitude() - route.getStartAlitude());  //暂存为海拔的增量
        List<RunLapStats> samples = new ArrayList<RunLapStats>();
        // A null or empty Lamps list gives an empty samples list, which RouteSaveTask then skips.
        if (Lamps != null && Lamps.size() != 0) {
            for (RunLocationModel point : Lamps) {
                samples.add(VaildPointConverter.convert(point));
            }
        }
        // RouteSaveTask clears the running flag that createRunRecord set.
        new Thread(new RouteSaveTask(this, record, samples, endPoint, callback)).start();
    }

    public RunRecord getRunRecord(long gpsTime) {
        return dao.findTrack(gpsTime);
    }

    public List<RunRecord> getAllRecords() {
        return dao.loadAllTracks();
    }

    public void replaceDescriptionPoints(long gpsTime, List<RunLocationModel> points) {
        // Null or empty lists are ignored; each point is converted with the start time, and all
        // are passed to saveContinueSamples in one call.
        if (points != null && points.size() > 0) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            List<RunMetrics> newPoints = new ArrayList<RunMetrics>();
            for (int i = 0; i < points.size(); i++)
                newPoints.add(DescriptionPointConverter.convert(points.get(i), gpsTime));
            dao.saveContinueSamples(record, newPoints);
        }
    }

    public void updateDescriptionPoint(long gpsTime, RunLocationModel model) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        dao.saveKm(record, DescriptionPointConverter.convert(model, gpsTime));
    }

    public void deleteRecordById(long gpsTime) {
        dao.createValidPointTable(gpsTime);
    }

    public void updateValidPoint(long gpsTime, RunLocationModel model) {
        // A null point is ignored; the converted sample goes to savePause.
        if (model != null) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            dao.savePause(record, DescriptionPointConverter.convert(model, gpsTime));
        }
    }

    public void replaceValidPoints(long gpsTime, List<RunLocationModel> Apoints) {
        // Null or empty lists are ignored; the converted samples go to saveEndSamples.
        if (Apoints != null && Apoints.size() > 0) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            List<RunMetrics> samples = new ArrayList<RunMetrics>();
            for (int i = 0; i < Apoints.size(); i++)
                samples.add(DescriptionPointConverter.convert(Apoints.get(i), gpsTime));
            dao.saveEndSamples(record, samples);
        }
    }

    public List<RunLapStats> getValidPointList(long gpsTime) {
        // Readers such as this one build the start-time key and return the DAO loader's result as
        // is.
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.loadValidPoints(record);
    }

    public void addValidPoints(long gpsTime, List<RunLocationModel> Bpoints) {
        // Null or empty lists are ignored; the converted samples go to savePauseSamples.
        if (Bpoints != null && Bpoints.size() > 0) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            List<RunMetrics> samples = new ArrayList<RunMetrics>();
            for (int i = 0; i < Bpoints.size(); i++) {
                samples.add(DescriptionPointConverter.convert(Bpoints.get(i), gpsTime));
            }
            dao.savePauseSamples(record, samples);
        }
    }

    public void addValidPoint(long gpsTime, RunLocationModel b) {
        // A null point is ignored; the converted sample goes to saveContinue.
        if (b != null) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            dao.saveContinue(record, DescriptionPointConverter.convert(b, gpsTime));
        }
    }

    public List<RunMetrics> getDescriptionPoints(long gpsTime) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.loadKmSamples(record);
    }

    public void addDescriptionPoint(long gpsTime, RunLocationModel pPoint) {
        // A null point is ignored; the converted sample goes to saveEnd.
        if (pPoint != null) {
            RunRecord record = new RunRecord();
            record.setStartTime(gpsTime);
            dao.saveEnd(record, DescriptionPointConverter.convert(pPoint, gpsTime));
        }
    }

    public List<RunMetrics> getPointsByRecord(long gpsTime) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.loadPauseSamples(record);
    }

    public List<RunMetrics> getRouteSegments(long gpsTime) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.loadContinueSamples(record);
    }

    public RunMetrics getFirstDescriptionPoint(long gpsTime) {
        RunRecord record = new RunRecord();
        record.setStartTime(gpsTime);
        return dao.findEndSample(record);
    }


}
