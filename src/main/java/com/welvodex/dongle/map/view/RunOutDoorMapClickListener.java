/*
 * Any tap on the map, wherever it lands, calls onSizeToggleClicked. The tapped LatLng is ignored.
 */
package com.welvodex.dongle.map.view;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

class RunOutDoorMapClickListener implements AMap.OnMapClickListener {
    final RunOutDoorActivity activity;

    RunOutDoorMapClickListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.onSizeToggleClicked();
    }
}
