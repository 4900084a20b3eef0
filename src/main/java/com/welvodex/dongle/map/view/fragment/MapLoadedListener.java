/*
 * Defers drawing until AMap reports the map as loaded, then has the fragment's presenter draw the
 * fragment's routeModel as it stands at that moment.
 */
package com.welvodex.dongle.map.view.fragment;

import com.amap.api.maps2d.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final RunDoneMapFragment fragment;

    MapLoadedListener(RunDoneMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.presenter.drawRoute(fragment.routeModel);
    }
}
