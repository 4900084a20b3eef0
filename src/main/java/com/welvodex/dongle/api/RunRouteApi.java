/*
 * Builds and sends the run-route requests. toRunDataJson turns a finished route model and its
 * record into Gson JSON, uploadRouteData gzips such text into a multipart part, and loadRouteFile
 * and loadRouteFiles build zip files on new threads. Only uploadOperateLogs consults
 * isUploadAllowed, which weighs the upload mode read at construction against the current network
 * type. The remaining methods are plain list, detail, statistics and delete posts, and all go
 * through the httpClient inherited from BaseRequest, answering asynchronously to the handler.
 */
package com.welvodex.dongle.api;


import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.converter.PointsConverter;
import com.welvodex.dongle.map.model.postdata.Points;
import com.welvodex.dongle.map.model.postdata.RunData;
import com.welvodex.dongle.map.model.postdata.Track;
import com.welvodex.dongle.network.NetworkUtil;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

public class RunRouteApi extends BaseRequest {

    /**
     * These are the mode values compared with runMode: 0 forbids uploading, while 1 and 2 allow it
     * on differing network types, as isUploadAllowed spells out.
     */
    private int modeOne = 1;
    private int modeTwo = 2;
    private int modeNone = 0;
    /**
     * Read once when the instance is built, so a later preference change affects only RunRouteApi
     * objects created afterwards.
     */
    private int runMode = RunPreferences.getOperationUploadKey();

    /**
     * Converts each point list to Points in order and wraps them, with the start, end and a track
     * summary, in a RunData that a new Gson serializes. Null lists become empty lists, so the JSON
     * holds [] for them instead of leaving them out.
     */
    public String toRunDataJson(RunDoneRouteModel routeModel, RunRecord run) {
        List<RunLocationModel> validpoints = routeModel.getVaildPoints();
        List<RunLocationModel> pausepoints = routeModel.getPausePoints();
        List<RunLocationModel> continuepoints = routeModel
                .getContinuePoints();
        List<RunLocationModel> kmpoints = routeModel.getKmPoints();
        RunLocationModel startPoint = routeModel.getStartPoint();
        RunLocationModel endPoint = routeModel.getEndPoint();
        List<Points> pointsvalid = new ArrayList<Points>();
        // The valid list is checked only for null. An empty list just runs the loop zero times,
        // which gives the same result as the size checks below.
        if (validpoints != null) {
            for (int i = 0; i < validpoints.size(); i++) {
                Points p = PointsConverter.convert(validpoints.get(i));
                pointsvalid.add(p);
            }
        }
        List<Points> pointspause = new ArrayList<Points>();
        if (pausepoints != null && pausepoints.size() > 0) {
            for (int i = 0; i < pausepoints.size(); i++) {
                Points p = PointsConverter.convert(pausepoints.get(i));
                pointspause.add(p);
            }
        }
        List<Points> pointscontinues = new ArrayList<Points>();
        if (continuepoints != null && continuepoints.size() > 0) {
            for (int i = 0; i < continuepoints.size(); i++) {
                Points p = PointsConverter.convert(continuepoints.get(i));
                pointscontinues.add(p);
            }
        }
        List<Points> pointsKM = new ArrayList<Points>();
        if (kmpoints != null && kmpoints.size() > 0) {
            for (int i = 0; i < kmpoints.size(); i++) {
                Points p = PointsConverter.convert(kmpoints.get(i));
                pointsKM.add(p);
            }
        }
        Points start = PointsConverter.convert(startPoint);
        Points end = PointsConverter.convert(endPoint);
        // Track gathers the run record's summary values, one setter per getter call, with no
        // checks or defaults applied here.
        Track track = new Track();
        track.setHeartRate(run.getHeartRate());
        track.setDistance(run.getDistance());
        track.setCity(run.getRouteId());
        track.setStartTime(run.getStartTime());
        track.setDuration(run.getDuration());
        track.setEndTime(run.getEndTime());
        track.setKcal(run.getKcal());
        track.setRunType(run.getValidity());
        track.setMax_speed(run.getMaxAltitude());
        track.setMin_speed(run.getMinAltitude());
        track.setAcc_high(run.getAvgSpeed());
        track.setArgs_utime(run.getEncodedRoute());
        track.setStepCount(run.getStepCount());
        RunData data = new RunData();
        data.setOrigin(start);
        data.setValidPoints(pointsvalid);
        data.setPausePoints(pointspause);
        data.setContinuePoints(pointscontinues);
        data.setKMPoints(pointsKM);
        data.setEnd(end);
        data.setTrack(track);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        return json;
    }

    /**
     * Returns at once. The zip is built on a new unpooled thread, and the callback runs on that
     * thread, not the caller's.
     */
    public void loadRouteFile(long routeId, FileCallback callback) {
        Thread task = new Thread(new RouteFileTask(this, routeId, callback));
        task.start();
    }

    /**
     * Same as loadRouteFile, but the callback gets the operation log zip and the exported route
     * zip together.
     */
    public void loadRouteFiles(long routeId, FilesCallback callback) {
        Thread task = new Thread(new RouteFilesTask(this, routeId, callback));
        task.start();
    }


    public void getRunRecords(RequestJsonResponseHandler handler,
            int page_no, int page_size) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("page_no", page_no + "");
        params.put("page_size", page_size + "");
        // count is always sent as 1 along with the paging values.
        params.put("count", "1");
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        httpClient.post(ApiConfig.rtoolsListsPath, requestParams, handler);
    }
    /**
     * Sends no plain fields; the whole payload is the gzipped data attached as a stream part.
     */
    public void uploadRouteData(RequestJsonResponseHandler handler,
            String data) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gout = null;
        try {
            gout = new GZIPOutputStream(out);
            // getBytes encodes with the platform default charset.
            gout.write(data.getBytes());
            // close writes the gzip trailer, so it must run before toByteArray, or the bytes would
            // end as an incomplete gzip stream.
            gout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The compressed bytes are wrapped in a stream so RequestParams sends them as a file part
        // rather than a text field.
        ByteArrayInputStream in = new ByteArrayInputStream(
                out.toByteArray());
        // The part is named route_data, uses route_data as its file name, and declares
        // application/json as its content type.
        requestParams.put("route_data", in, "route_data",
                "application/json");
        httpClient.post(ApiConfig.rtoolsUploadUrl, requestParams, handler);
    }
    public void uploadOperateLogs(File routeZipfile, File operateLog,
            long create_time, RequestJsonResponseHandler handler) {
        // When uploading is not allowed, this returns without posting and without calling handler,
        // so the caller gets no callback at all.
        if (!isUploadAllowed()) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("create_time", create_time + "");
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        try {
            // routeZipfile is optional and left out when null; operateLog is always put.
            if (routeZipfile != null) {
                requestParams.put("file", routeZipfile);
            }
            requestParams.put("operate_log_file", operateLog);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Posted even after a FileNotFoundException, carrying create_time and whatever file parts
        // were added before the failure.
        httpClient.post(ApiConfig.rtoolsUploadOriginalDataUrl, requestParams, handler);
    }

    /**
     * 判断当前跑步数据是否允许上传
     */
    public boolean isUploadAllowed() {
        boolean canUpload = false;
        // Mode 0 disables uploads whatever the network.
        if (runMode == modeNone) {
            return canUpload;
        } else {
            // Network types 2 and 3 permit uploading only in mode 2, and type 4 permits it in mode
            // 1 or 2. For example, mode 1 on type 3 gives false, mode 1 on type 4 gives true, and
            // any other type gives false.
            if ((NetworkUtil.getNetworkType(ZmApplication.getInstance()) == 2 || NetworkUtil
                    .getNetworkType(ZmApplication.getInstance()) == 3)
                    && runMode == modeTwo) {
                canUpload = true;
            }
            if (NetworkUtil.getNetworkType(ZmApplication.getInstance()) == 4
                    && (runMode == modeTwo || runMode == modeOne)) {
                canUpload = true;
            }
        }
        return canUpload;
    }

    /**
     * routeId is sent under route_id through buildParams, without context.
     */
    public void getRouteDetail(RequestJsonResponseHandler handler, String routeId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("route_id", routeId);
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        httpClient.post(ApiConfig.rtoolsDetailPath, requestParams, handler);
    }

    /**
     * userId is posted under user_id to the statistics path.
     */
    public void getUserRoutes(RequestJsonResponseHandler handler, String userId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("user_id", userId);
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        httpClient.post(ApiConfig.rtoolsStatisticsPath, requestParams, handler);
    }

    /**
     * Uses the same route_id field as getRouteDetail but posts to the delete URL. The outcome
     * arrives only through handler.
     */
    public void deleteRoute(RequestJsonResponseHandler handler, String routeId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("route_id", routeId);
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        httpClient.post(ApiConfig.rtoolsDeleteUrl, requestParams, handler);
    }
}
