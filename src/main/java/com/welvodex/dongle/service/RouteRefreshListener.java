/*
 * On each cache flush timer tick, saves the temporary route snapshot and then flushes the cached
 * valid points to the route store.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.map.listener.TickListener;

class RouteRefreshListener implements TickListener {

    final MyLocationService service;

    RouteRefreshListener(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void onTick() {
        service.persistTempRoute();
        service.flushValidPoints();
    }
}
