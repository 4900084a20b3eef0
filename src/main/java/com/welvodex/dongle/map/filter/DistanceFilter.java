/*
 * Thins a track to points at least 25 apart from the last accepted point, as measured by the
 * DistanceCalculator. isReady always reports false.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DistanceCalculator;
import com.welvodex.dongle.map.util.GeoPoint;

public class DistanceFilter extends LocationFilter {

    private DistanceCalculator geoHelper;

    public DistanceFilter(DistanceCalculator helper) {
        this.geoHelper = helper;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean accept(RunLocationModel locationModel) {
        boolean otherd = true;
        if (this.lastLocation != null) {
            double d = this.geoHelper.calculateDistance(new GeoPoint(this.lastLocation.getLat(), this.lastLocation.getLng()), new GeoPoint(locationModel.getLat(), locationModel.getLng()));
            // Only accepted points advance lastLocation, so spacing is measured from the last kept
            // point: starting from 0, points at 10 and 20 are dropped and 30 is kept. With no
            // lastLocation every point passes.
            if (d < 25.0D) {
                otherd = false;
            } else {
                this.lastLocation = locationModel;
            }
        }
        return otherd;
    }
}
