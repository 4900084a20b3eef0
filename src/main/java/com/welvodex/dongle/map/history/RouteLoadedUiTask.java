/*
 * UI-thread step after a fetched route has been parsed and saved locally; it shows the path
 * fragment, hides loading and checks the share state, the same steps RouteInitUiTask takes for a
 * locally stored run.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneActivity;

class RouteLoadedUiTask implements Runnable {

    final RouteLoadListener listener;

    RouteLoadedUiTask(RouteLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RunDoneActivity) listener.callback.presenter.view).showPathFragment();
        listener.callback.presenter.view.hideLoading();
        ((RunDoneActivity) listener.callback.presenter.view).checkShareState();
    }
}
