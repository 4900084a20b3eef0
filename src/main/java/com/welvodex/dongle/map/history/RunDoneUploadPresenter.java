/*
 * Prepares a just-finished run for upload and sends it. startUpload builds a fresh route model on
 * a background thread via UploadPrepareTask, which also sets track and thins the stored points.
 * finishUpload then posts the run JSON and uploads the run's files: raw files when the track's
 * validity is 1, a single packed file otherwise. The context must be a RunDoneUploadActivity, and
 * the package-visible fields are shared with the upload tasks and callbacks.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;
import android.util.Log;

import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.view.RunDoneUploadActivity;
import com.welvodex.dongle.network.NetworkUtil;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.RunRouteStore;

public class RunDoneUploadPresenter {

    RunRecord track;
    Context context;
    RunRouteApi dataStore;
    TrackDbManager dao;
    RunRouteStore localStore;
    RunDoneRouteModel routeModel;

    public RunDoneUploadPresenter(Context context) {
        this.context = context;
        dao = TrackDbManager.getInstance(context);
        localStore = new RunRouteStore(context);
        dataStore = new RunRouteApi();
    }

    public RunDoneRouteModel getRouteModel() {
        return routeModel;
    }

    /**
     * 准备上传数据
     */
    public void startUpload(TempRouteModel temp) {
        // A new model is made on each call; UploadPrepareTask fills it and posts UploadReadyUiTask
        // when done.
        routeModel = new RunDoneRouteModel();
        ((RunDoneUploadActivity) context).showLoading();
        new Thread(new UploadPrepareTask(this, temp)).start();
    }

    /**
     * 跑步结束，上传数据至服务器
     */
    public void finishUpload() {
        // Depends on startUpload's task having finished, since routeModel and track are read here.
        // Without a network only the activity's error is shown and nothing is sent.
        if (NetworkUtil.isNetworkUnavailable(context)) {
            ((RunDoneUploadActivity) context).showUploadError();
        } else {
            String runData = dataStore.toRunDataJson(routeModel, track);
            dataStore.uploadRouteData(new SignupActivityBinder(this, dataStore), runData);
            // File uploads are attempted after the JSON request is sent; an exception from this
            // block is only logged and does not affect that request.
            try {
                long startTime = routeModel.getCreateTime();
                //作弊记录：上传原始数据文件
                if (track.getValidity() == 1) {
                    uploadCheatData(startTime);
                    //正常记录：压缩后上传
                } else {
                    uploadNormalData(startTime);
                }
            } catch (Exception e) {
                Log.e("RunDoneUploadPresenter", "run file upload failed", e);
            }
        }
    }


    private void uploadCheatData(long startTime) {
        LogUtils.logDebug("test", "uploadCheatOriginalData");
        dataStore.loadRouteFiles(startTime, new UploadFilesCallback(this, startTime));
    }

    private void uploadNormalData(long startTime) {
        LogUtils.logDebug("test", "uploadNormalOriginalData");
        // Existing run files for this start time are removed before the single file is loaded.
        RunFileWriter.removeFiles(startTime);
        dataStore.loadRouteFile(startTime, new ZipCallback(this, startTime));
    }

}
