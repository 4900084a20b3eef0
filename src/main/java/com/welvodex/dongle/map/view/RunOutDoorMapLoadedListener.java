/*
 * Picks the start-up path once the map reports it has loaded. A run resumed after a crash is
 * logged and binds the location service, while a normal start only registers the route listener.
 */
package com.welvodex.dongle.map.view;

import com.amap.api.maps2d.AMap;
import com.welvodex.dongle.R;
import com.welvodex.dongle.map.location.RunOperationLog;

class RunOutDoorMapLoadedListener implements AMap.OnMapLoadedListener {
    final RunOutDoorActivity activity;

    RunOutDoorMapLoadedListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        //需要先等待地图加载完毕
        if (activity.isFromCrash) {
            RunOperationLog.getInstance().appendLine(activity.getString(R.string.run_operation_re_run_from_crash));
            activity.presenter.bindLocationService();
        } else {
            activity.presenter.registerRouteListener();
        }
    }
}
