/*
 * Receives a run location together with a temporary route model in one callback.
 */
package com.welvodex.dongle.map.listener;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;

public interface RouteUpdateListener {
    void onRouteUpdated(RunLocationModel runLocationModel, TempRouteModel tempRouteModel);
}
