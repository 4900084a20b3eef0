/*
 * Hides the loading indicator of the RunDoneUploadActivity reached through the host's presenter
 * context; the cast throws ClassCastException if that context is of another type.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.view.RunDoneUploadActivity;

class UploadRefreshRunnable implements Runnable {
    final SignupActivityBinder host;

    UploadRefreshRunnable(SignupActivityBinder host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((RunDoneUploadActivity) this.host.presenter.context).hideLoading();
    }
}
