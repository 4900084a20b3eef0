/*
 * Click handler on an entrance view that records a home-page entrance tracking event, then
 * collapses the view's entrances.
 */
package com.welvodex.dongle.common.customview;

import android.view.View;

class EntranceClickListener implements View.OnClickListener {
    final EntranceView view;

    EntranceClickListener(EntranceView entranceView) {
        this.view = entranceView;
    }

    @Override
    public void onClick(View v) {
        com.welvodex.dongle.util.EventTracker.trackHomePageEntrance(view.context, 0);
        view.collapseEntrances();
    }
}
