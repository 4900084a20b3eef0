/*
 * Uploads stored runs one after another. loadPendingRuns replaces pendingRuns with the tracks from
 * loadAllTracksSafely and calls uploadNext. uploadNext converts the head run into a
 * RunDoneRouteModel, serialises it with RunRouteApi and posts it with the single
 * RunUploadCallback. On a response, that callback removes the head, marks the run with status 0
 * when ret is 0, and calls uploadNext again; a failed request stops the chain.
 */
package com.welvodex.dongle.map.uploadqueue;

import android.content.Context;
import android.util.Log;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.converter.RunLocationConverter;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.config.RunRouteStore;

import java.util.ArrayList;
import java.util.List;

public class RunUploadQueue {
	private final static String TAG = RunUploadQueue.class.getSimpleName();
	private RunRouteApi uploader;
	private RequestJsonResponseHandler uploadCallback;
	private Context context;
	private static RunUploadQueue instance;
	/**
	 * Package-visible so RunUploadCallback can remove the head after each response; index 0 is the
	 * run being uploaded.
	 */
	List<RunRecord> pendingRuns;
	private TrackDbManager runDao;
	/**
	 * Also read by RunUploadCallback to record status 0 once a run is accepted.
	 */
	RunRouteStore recordDao;

	private RunUploadQueue() {
		uploader = new RunRouteApi();
		uploadCallback = new RunUploadCallback(this, uploader);
		context = ZmApplication.getInstance().getApplicationContext();
		pendingRuns = new ArrayList<RunRecord>();
		runDao = TrackDbManager.getInstance(context);
		recordDao = new RunRouteStore(context);
	}

	/**
	 * The second check inside the class lock makes concurrent first calls build one queue; the
	 * constructor needs ZmApplication.getInstance() to be available.
	 */
	public static RunUploadQueue getInstance() {
		if (instance == null) {
			synchronized (RunUploadQueue.class) {
				if (instance == null) {
					instance = new RunUploadQueue();
				}
			}
		}
		return instance;
	}

	/**
	 * Collects the run's start, valid, pause, continue, km and end samples from TrackDbManager and
	 * converts each with RunLocationConverter; a null list becomes an empty one.
	 */
	private RunDoneRouteModel buildRouteModel(RunRecord sourceTrack) {
		RunDoneRouteModel result = new RunDoneRouteModel();
		RunMetrics startLocation = runDao.findOriginSample(sourceTrack);
		List<RunLapStats> validTrack = runDao.loadValidPoints(sourceTrack);
		List<RunMetrics> pauseTrack = runDao.loadPauseSamples(sourceTrack);
		List<RunMetrics> continueTrack = runDao.loadContinueSamples(sourceTrack);
		List<RunMetrics> kmPoints = runDao.loadKmSamples(sourceTrack);
		RunMetrics endLocation = runDao.findEndSample(sourceTrack);
		List<RunLocationModel> modelValidTrack = new ArrayList<RunLocationModel>();
		List<RunLocationModel> modelPauseTrack = new ArrayList<RunLocationModel>();
		List<RunLocationModel> modelContinueTrack = new ArrayList<RunLocationModel>();
		List<RunLocationModel> modelKmPoints = new ArrayList<RunLocationModel>();
		RunLocationModel startModel = RunLocationConverter
				.convert(startLocation);
		if (validTrack != null) {
			for (int i = 0; i < validTrack.size(); i++) {
				modelValidTrack.add(RunLocationConverter.convert(validTrack
						.get(i)));
			}
		}

		if (pauseTrack != null) {
			for (int i = 0; i < pauseTrack.size(); i++) {
				modelPauseTrack.add(RunLocationConverter.convert(pauseTrack
						.get(i)));
			}
		}
		if (continueTrack != null) {
			for (int i = 0; i < continueTrack.size(); i++) {
				modelContinueTrack.add(RunLocationConverter
						.convert(continueTrack.get(i)));
			}
		}

		if (kmPoints != null) {
			for (int i = 0; i < kmPoints.size(); i++) {
				modelKmPoints.add(RunLocationConverter
						.convert(kmPoints.get(i)));
			}
		}
		RunLocationModel endModel = RunLocationConverter
				.convert(endLocation);
		result.setCreateTime(sourceTrack.getStartTime());
		result.setTotalRunDistance(sourceTrack.getDistance());
		result.setHeartRate(sourceTrack.getHeartRate());
		result.setCalorie(sourceTrack.getKcal());
		result.setStepCount((int)sourceTrack.getStepCount());
		result.setEndTime(sourceTrack.getEndTime());
		// Duration is scaled by 1000, so 1800 becomes 1,800,000 in the total run time field.
		result.setTotalRunTimeStamp(sourceTrack.getDuration() * 1000);
		result.setStartPoint(startModel);
		result.setVaildPoints(modelValidTrack);
		result.setPausePoints(modelPauseTrack);
		result.setContinuePoints(modelContinueTrack);
		result.setKmPoints(modelKmPoints);
		result.setEndPoint(endModel);
		return result;
	}

	public void loadPendingRuns() {
		// The list is cleared first, so an empty or null load leaves nothing queued and sends
		// nothing.
		pendingRuns.clear();
		 List<RunRecord> runList = runDao.loadAllTracksSafely();
		 if (runList != null && runList.size() > 0) {
		 pendingRuns.addAll(runList);
		 Log.i(TAG, "upload list size:" + pendingRuns.size());
		 uploadNext();
		 }
	}

	public void uploadNext() {
		if (pendingRuns == null || pendingRuns.size() == 0) {
			return;
		}
		// The head stays in the list until the callback removes it, so calling this again before a
		// response posts the same run twice.
		RunRecord toUpload = pendingRuns.get(0);
		RunDoneRouteModel routeModel = buildRouteModel(toUpload);
		String data = uploader.toRunDataJson(routeModel, toUpload);
		uploader.uploadRouteData(uploadCallback, data);
	}
}
