/*
 * Loads one finished run into a RunDoneRouteModel for display. loadRoute looks the run up in the
 * local database by start time; when found, RouteInitTask rebuilds the model on a background
 * thread with fillRouteModel. Otherwise RunRouteApi fetches the run, and RouteFetchCallback feeds
 * the JSON to parseRouteData, which builds the model and saves every point set locally. The track,
 * view and context fields are package-visible because those callbacks and tasks read them. dao is
 * only assigned in loadRoute, so loadRoute must run before fillRouteModel; views read the result
 * through getRouteModel and getTrack.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.converter.GreendaoTrackConverter;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;
import com.welvodex.dongle.map.model.postdata.Points;
import com.welvodex.dongle.map.model.postdata.RunData;
import com.welvodex.dongle.map.model.postdata.Track;
import com.welvodex.dongle.map.view.callback.RunDoneLoadingView;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.config.OperationCallback;
import com.welvodex.dongle.config.RunRouteStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RunDoneRoutePresenter {

    /**
     * Run being shown: set by loadRoute from the database or by parseRouteData from server data;
     * null before either runs.
     */
    RunRecord track;
    RunDoneLoadingView view;
    Context context;
    private RunRouteApi dataStore;
    private TrackDbManager dao;
    private RunRouteStore localStore;
    /**
     * Created on first use by fillRouteModel or parseRouteData and then reused, so a second load
     * on the same presenter overwrites fields of the same object.
     */
    private RunDoneRouteModel routeModel;

    /**
     * The dao is not obtained here; loadRoute fetches it, so nothing touches the database until a
     * load is requested.
     */
    public RunDoneRoutePresenter(Context context, RunDoneLoadingView view) {
        this.context = context;
        this.view = view;
        localStore = new RunRouteStore(context);
        dataStore = new RunRouteApi();
    }

    /**
     * 从本地数据库读取数据后，填充数据
     *
     * @param track
     */
    final void fillRouteModel(RunRecord track) {
        // Runs on the RouteInitTask thread. Six dao queries on the same track give the start
        // sample, the valid points, the pause, continue and kilometre samples, and the end sample;
        // a null list is treated as empty below.
        RunMetrics start = dao.findOriginSample(track);
        List<RunLapStats> points = dao.loadValidPoints(track);
        List<RunMetrics> pauseList = dao.loadPauseSamples(track);
        List<RunMetrics> continueList = dao.loadContinueSamples(track);
        List<RunMetrics> kmList = dao.loadKmSamples(track);
        RunMetrics end = dao.findEndSample(track);

        List<RunLocationModel> validPoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> pausePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> continuePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> kmPoints = new ArrayList<RunLocationModel>();
        RunLocationModel startModel = RunLocationConverter.convert(start);

        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                validPoints.add(RunLocationConverter.convert(points.get(i)));
            }
        }
        if (pauseList != null) {
            for (int i = 0; i < pauseList.size(); i++) {
                pausePoints.add(RunLocationConverter.convert(pauseList.get(i)));
            }
        }
        if (continueList != null) {
            for (int i = 0; i < continueList.size(); i++) {
                continuePoints.add(RunLocationConverter.convert(continueList.get(i)));
            }
        }
        // Each kilometre sample is compared with the total run distance of the models already
        // kept, after dividing by 1000 and truncating. Example: distances 1020, 1900 and 2050 give
        // 1, 1 and 2, so 1900 is dropped and 1020 and 2050 are kept.
        if (kmList != null) {
            for (int i = 0; i < kmList.size(); i++) {
                // 同一公里数只保留一个点
                boolean isFirst = true;
                if (kmPoints != null && kmPoints.size() > 0) {
                    isFirst = true;
                    for (int j = 0; j < kmPoints.size(); j++) {
                        // The int cast truncates, so any distance from 1000 up to just under 2000
                        // counts as kilometre 1.
                        if ((int) (kmList.get(i).getDistance() / 1000.0) ==
                                (int) (kmPoints.get(j).getTotalRunDistance() / 1000.0)) {
                            isFirst = false;
                        }
                    }
                }

                if (isFirst) {
                    kmPoints.add(RunLocationConverter.convert(kmList.get(i)));
                }
            }
        }
        RunLocationModel endModel = RunLocationConverter.convert(end);
        // Reusing an existing model keeps any field this method does not set, such as run type or
        // speeds that parseRouteData may have set earlier.
        if (routeModel == null) {
            routeModel = new RunDoneRouteModel();
        }
        routeModel.setCreateTime(track.getStartTime());
        routeModel.setTotalRunDistance(track.getDistance());
        routeModel.setHeartRate(track.getHeartRate());
        routeModel.setCalorie(track.getKcal());
        routeModel.setStepCount((int) track.getStepCount());
        routeModel.setEndTime(track.getEndTime());
        // Duration is multiplied by 1000 for the time stamp, e.g. 1800 becomes 1800000.
        routeModel.setTotalRunTimeStamp(track.getDuration() * 1000);
        // 设置数据
        routeModel.setStartPoint(startModel);
        routeModel.setVaildPoints(validPoints);
        routeModel.setPausePoints(pausePoints);
        routeModel.setContinuePoints(continuePoints);
        routeModel.setKmPoints(kmPoints);
        routeModel.setEndPoint(endModel);
    }

    /**
     * 从接口读取数据后，填充数据至本地存储
     *
     * @param jsonStr
     * @param operation
     */
    void parseRouteData(String jsonStr, OperationCallback operation) {
        //解析Json数据
        Gson gson = new Gson();
        // Gson maps the whole route_data string onto RunData; the origin, point lists, end point
        // and track are then read from it.
        RunData model = gson.fromJson(jsonStr, RunData.class);
        Points start = model.getOrigin();
        List<Points> points = model.getValidPoints();
        List<Points> pauseList = model.getPausePoints();
        List<Points> continueList = model.getContinuePoints();
        List<Points> kmList = model.getKMPoints();
        Points end = model.getEnd();
        // The server track also supplies run type, speeds, acceleration, args time and city, which
        // fillRouteModel does not set. Its float duration is scaled by 1000 and truncated to a
        // long further down, e.g. 12.3456 gives 12345.
        Track track = model.getTrack();

        // Converted to a database RunRecord so that getTrack and the later local save use the same
        // type as the local path.
        this.track = GreendaoTrackConverter.convert(track);

        if (routeModel == null) {
            routeModel = new RunDoneRouteModel();
        }

        RunLocationModel startModel = RunLocationConverter.convert(start);

        // 结束时间
        routeModel.setEndTime(track.getEndTime());
        // 开始时间
        routeModel.setCreateTime(track.getStartTime());
        // 跑步类型
        routeModel.setRunType(track.getRunType());
        // 最大速度
        routeModel.setMaxSpeed(track.getMax_speed());
        // 步数
        routeModel.setStepCount((int) track.getStepCount());
        routeModel.setAccHigh(track.getAcc_high());
        // 参数时间
        routeModel.setArgsUtime(track.getArgs_utime());
        // 卡路里
        routeModel.setCalorie(track.getKcal());
        // 城市
        routeModel.setCity(track.getCity());
        // 最小速度
        routeModel.setMinSpeed(track.getMin_speed());
        // 总距离
        routeModel.setTotalRunDistance(track.getDistance());
        // 总时间
        routeModel.setTotalRunTimeStamp((long) (track.getDuration() * 1000.0F));
        // 开始点
        routeModel.setStartPoint(startModel);

        // A list is set on the model only when it has entries; for a null or empty list the model
        // keeps what it already held, yet the empty list is still passed to saveFullRecord below.
        List<RunLocationModel> validPoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> pausePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> continuePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> kmPoints = new ArrayList<RunLocationModel>();
        // 途经点
        if (points != null && points.size() != 0) {
            for (int i = 0; i < points.size(); i++) {
                validPoints.add(RunLocationConverter.convert(points.get(i)));
            }
            routeModel.setVaildPoints(validPoints);
        }
        // 暂停点集合
        if (pauseList != null && pauseList.size() != 0) {
            for (int i = 0; i < pauseList.size(); i++) {
                pausePoints
                        .add(RunLocationConverter.convert(pauseList.get(i)));
            }
            routeModel.setPausePoints(pausePoints);
        }
        // 恢复点集合
        if (continueList != null && continueList.size() > 0) {
            for (int i = 0; i < continueList.size(); i++) {
                continuePoints.add(RunLocationConverter.convert(continueList.get(i)));
            }
            routeModel.setContinuePoints(continuePoints);
        }
        if (kmList != null && kmList.size() > 0) {
            for (int i = 0; i < kmList.size(); i++) {
                kmPoints.add(RunLocationConverter.convert(kmList.get(i)));
            }
            routeModel.setKmPoints(kmPoints);
        }
        // 结束点
        RunLocationModel endModel = RunLocationConverter.convert(end);
        // After the end point is set, the local save receives the operation callback, whose
        // onSuccess or onFailure decides the next UI step.
        routeModel.setEndPoint(endModel);
        // 保存本地
        localStore.saveFullRecord(this.track, startModel, validPoints, kmPoints, pausePoints, continuePoints, endModel, operation);
    }

    public RunDoneRouteModel getRouteModel() {
        return routeModel;
    }

    /**
     * Looks the run up by start time; route_key is only used when the run is not found locally.
     * The local branch shows loading itself, while the remote branch relies on
     * RouteFetchCallback.onStart.
     */
    public void loadRoute(long startTime, String route_key) {
        // 先查本地数据库，没有再从接口获取
        dao = TrackDbManager.getInstance(context);
        track = dao.findTrack(startTime);

        if (track != null) {
            view.showLoading();
            // fillRouteModel makes several database queries, so it runs on a new thread;
            // RouteInitTask posts the UI update back.
            new Thread(new RouteInitTask(this)).start();
        } else {
            dataStore.getRouteDetail(new RouteFetchCallback(this, dataStore), route_key);
        }
    }

    public RunRecord getTrack() {
        return track;
    }

}
