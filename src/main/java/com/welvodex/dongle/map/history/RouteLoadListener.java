/*
 * Passed through parseRouteData to RunRouteStore.saveFullRecord, it posts RouteLoadedUiTask or
 * RouteLoadFailedUiTask to the UI thread of the presenter's context, which must be an Activity.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;

import com.welvodex.dongle.config.OperationCallback;

class RouteLoadListener implements OperationCallback {

    final RouteFetchCallback callback;

    RouteLoadListener(RouteFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        ((Activity) callback.presenter.context).runOnUiThread(new RouteLoadedUiTask(this));
    }

    @Override
    public void onFailure() {
        ((Activity) callback.presenter.context).runOnUiThread(new RouteLoadFailedUiTask(this));
    }
}
