/*
 * Background work behind RunDoneUploadPresenter.startUpload. It loads the run's record from the
 * database, and its start, valid, pause, continue, kilometre and end samples from the local store,
 * all by the temp route's create time, then converts them to location models. The valid points are
 * thinned with the native Douglas-Peucker filter, and the stored valid points are rewritten with
 * the thinned set. Finally it copies the record's totals and the point sets into the presenter's
 * route model and posts UploadReadyUiTask to the activity's UI thread.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;
import com.welvodex.dongle.map.model.converter.VaildPointConverter;
import com.welvodex.dongle.map.nativeutils.JniPosition;
import com.welvodex.dongle.map.nativeutils.NativeMethodHelper;
import com.welvodex.dongle.map.view.RunDoneUploadActivity;

import java.util.ArrayList;
import java.util.List;

class UploadPrepareTask implements Runnable {

    final RunDoneUploadPresenter presenter;
    final TempRouteModel tempRoute;

    UploadPrepareTask(RunDoneUploadPresenter presenter, TempRouteModel tempRoute) {
        this.presenter = presenter;
        this.tempRoute = tempRoute;
    }

    @Override
    public void run() {
        // presenter.track is read below for every total, so a record must exist for this create
        // time; finishUpload reads it again later.
        presenter.track = presenter.dao
                .findTrack(tempRoute.getCreateTime());
        RunMetrics start = presenter.localStore.findDescriptionPoint(tempRoute.getCreateTime());
        List<RunLapStats> points = presenter.localStore.getValidPointList(tempRoute.getCreateTime());
        List<RunMetrics> pauseList = presenter.localStore.getPointsByRecord(tempRoute.getCreateTime());
        List<RunMetrics> continueList = presenter.localStore.getRouteSegments(tempRoute.getCreateTime());
        List<RunMetrics> kmList = presenter.localStore.getDescriptionPoints(tempRoute.getCreateTime());
        RunMetrics end = presenter.localStore.getFirstDescriptionPoint(tempRoute.getCreateTime());

        List<RunLocationModel> validPoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> pausePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> continuePoints = new ArrayList<RunLocationModel>();
        List<RunLocationModel> kmPoints = new ArrayList<RunLocationModel>();
        RunLocationModel startModel = RunLocationConverter.convert(start);

        // A null list from the store leaves the matching model list empty; unlike fillRouteModel,
        // kilometre samples are not deduplicated here.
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
        if (kmList != null) {
            for (int i = 0; i < kmList.size(); i++) {
                kmPoints.add(RunLocationConverter.convert(kmList.get(i)));
            }
        }

        RunLocationModel endModel = RunLocationConverter.convert(end);

        if (presenter.routeModel == null) {
            presenter.routeModel = new RunDoneRouteModel();
        }

        // Thinning only runs when there are valid points; with none, the stored table is left as
        // it is.
        if (validPoints != null && validPoints.size() != 0) {
            // 用道格拉斯-普克算法抽稀途经点，tag 记录原始下标
            JniPosition[] latLngs = new JniPosition[points.size()];
            for (int i = 0; i < validPoints.size(); i++) {
                RunLocationModel location = validPoints.get(i);
                JniPosition latLng = new JniPosition();
                latLng.setLat(location.getLat());
                latLng.setLng(location.getLng());
                latLng.setTag(i);
                latLngs[i] = latLng;
            }
            latLngs = NativeMethodHelper.getInstance()
                    .douglasPeuckerFilter(latLngs);
            // Walks from the end so that removing index i does not shift the indices still to be
            // checked. Example: of five points, the filter keeps tags 0, 2 and 4, so index 3 is
            // removed and then index 1, leaving the points first at 0, 2 and 4.
            for (int i = validPoints.size() - 1; i >= 0; i--) {
                boolean isLast = true;
                // A point survives if any returned position carries its index as tag; each check
                // scans the whole filtered array.
                for (int j = 0; j < latLngs.length; j++) {
                    if (i == latLngs[j].getTag()) {
                        isLast = false;
                    }
                }
                if (isLast) {
                    validPoints.remove(i);
                }
            }
            // The valid point table for this start time is dropped and created empty before the
            // thinned set is saved, so the database holds only the thinned route.
            presenter.dao.deleteValidPoints(tempRoute.getCreateTime());
            presenter.dao.createValidPointTable(tempRoute.getCreateTime());

            // Only the start time is set on this record; it is passed with the thinned points to
            // addValidPoints.
            RunRecord track = new RunRecord();
            track.setStartTime(tempRoute.getCreateTime());

            List<RunLapStats> tempPoints = new ArrayList<RunLapStats>();

            // The thinned models are converted back to database points; the same thinned list is
            // what the route model receives below.
            for (int i = 0; i < validPoints.size(); i++) {
                tempPoints.add(VaildPointConverter.convert(validPoints.get(i)));
            }

            presenter.dao.addValidPoints(track, tempPoints);
        }

        // 设置数据

        // 开始时间
        presenter.routeModel.setCreateTime(presenter.track.getStartTime());
        // 总距离
        presenter.routeModel.setTotalRunDistance(presenter.track.getDistance());
        // 心率
        presenter.routeModel.setHeartRate(presenter.track.getHeartRate());
        // 卡路里
        presenter.routeModel.setCalorie(presenter.track.getKcal());
        // 步数
        presenter.routeModel.setStepCount((int) presenter.track.getStepCount());
        // 结束时间
        presenter.routeModel.setEndTime(presenter.track.getEndTime());
        // 总时间
        presenter.routeModel.setTotalRunTimeStamp(presenter.track.getDuration() * 1000);
        // 开始点
        presenter.routeModel.setStartPoint(startModel);
        // 途经点集合
        presenter.routeModel.setVaildPoints(validPoints);
        // 暂停点集合
        presenter.routeModel.setPausePoints(pausePoints);
        //恢复点集合
        presenter.routeModel.setContinuePoints(continuePoints);
        // Once the kilometre and end points are set, the activity is told on its UI thread that
        // the model is ready.
        presenter.routeModel.setKmPoints(kmPoints);

        // 结束点
        presenter.routeModel.setEndPoint(endModel);

        ((RunDoneUploadActivity) presenter.context).runOnUiThread(new UploadReadyUiTask(this));
    }
}
