/*
 * Runs on the UI thread when saving a fetched route locally fails, showing the cache_error text as
 * the loading message before hiding the indicator.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.R;

class RouteLoadFailedUiTask implements Runnable {

    final RouteLoadListener listener;

    RouteLoadFailedUiTask(RouteLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.presenter.view.showLoadingMessage(listener.callback.presenter.context.getString(R.string.cache_error));
        listener.callback.presenter.view.hideLoading();
    }
}
