/*
 * Finishes a run once saveRunRecord has stored the route. On success it marks running as false and
 * clears the temporary route, the valid points and the cached run data. It then opens the upload
 * page for that route with the pause tip enabled. Failure does nothing.
 */
package com.welvodex.dongle.mainpage.view;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.OperationCallback;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.view.RunDoneUploadActivity;

class RunCompleteListener implements OperationCallback {
	final MainActivity activity;
	final TempRouteModel model;
	
	RunCompleteListener(MainActivity act, TempRouteModel tempRoute) {
		activity = act;
		model = tempRoute;
	}
	
	@Override
	public void onSuccess() {
		/**设置结束状态*/
		RunPreferences.setRunning(ZmApplication.getInstance(), false);
		/** 清空本地临时文件 */
		RunPreferences.clearTempRoute(ZmApplication.getInstance());
		RunPreferences.clearValidPoints(ZmApplication.getInstance());
		/** 清空本地缓存数据 */
		RunPreferences.resetRunData(ZmApplication.getInstance());
		
		activity.startActivity(RunDoneUploadActivity.createIntentWithPauseTip(activity, model, true));
	}

	@Override
	public void onFailure() {
	}

}
