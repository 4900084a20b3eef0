package com.welvodex.dongle.sports.view;

import android.view.View;

/**
 * Shows the menu once the screen is up (posted from onCreate).
 */
class MenuShowTask implements Runnable {
    final H5MenuActivity activity;

    MenuShowTask(H5MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.menuView != null) {
            activity.menuView.setVisibility(View.VISIBLE);
        }
    }
}
