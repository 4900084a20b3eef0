/*
 * Plain click handler, with no debouncing, that hides the first-run guide on any tap of its view.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunStartClickListener implements View.OnClickListener {
    final RunStartActivity activity;

    RunStartClickListener(RunStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFirstRunGuide();
    }
}
