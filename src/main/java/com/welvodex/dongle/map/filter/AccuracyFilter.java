/*
 * Drops locations whose reported accuracy is poor or that barely move from the previous location.
 * The first location, with no lastLocation, is always accepted; lastLocation is not updated here,
 * so callers set it through setLastLocation.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DistanceCalculator;
import com.welvodex.dongle.map.util.GeoPoint;

public class AccuracyFilter extends LocationFilter {
    private DistanceCalculator geoHelper;

    public AccuracyFilter(DistanceCalculator helper) {
        this.geoHelper = helper;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean accept(RunLocationModel locationModel) {
        boolean accept = true;
        if (this.lastLocation != null) {
            // An accuracy above 30 or exactly -1 is rejected without measuring any distance.
            if (locationModel.getAccuracy() > 30.0 || locationModel.getAccuracy() == -1) {
                accept = false;
            } else {
                double distance = this.geoHelper.calculateDistance(new GeoPoint(this.lastLocation.getLat(), this.lastLocation.getLng()), new GeoPoint(locationModel.getLat(), locationModel.getLng()));
                // For accuracy in (5, 20] a move under 2.0 is rejected, and for (0, 5] a move
                // under 1.3; e.g. accuracy 10 with distance 1.5 returns false. Accuracy in (20,
                // 30] is accepted at any distance.
                if (locationModel.getAccuracy() > 5 && locationModel.getAccuracy() <= 20 && distance < 2.0) {
                    accept = false;
                } else {
                    if (locationModel.getAccuracy() > 0 && locationModel.getAccuracy() <= 5 && distance < 1.3) {
                        accept = false;
                    }
                }
            }
        }
        return accept;
    }
}
