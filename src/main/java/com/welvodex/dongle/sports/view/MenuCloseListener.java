package com.welvodex.dongle.sports.view;

import android.view.View;

/**
 * Closing the menu (its close button or outside it) closes H5MenuActivity with no result.
 */
class MenuCloseListener implements View.OnClickListener {
    final H5MenuActivity activity;

    MenuCloseListener(H5MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
