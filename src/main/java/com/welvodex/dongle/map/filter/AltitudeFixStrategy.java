/*
 * Replaces a location's altitude with the previous location's altitude when it jumps too far
 * between the two. The constructor turns altitudeFixEnabled on and leaves speedFixEnabled off.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.util.DistanceCalculator;
import com.welvodex.dongle.map.util.GeoPoint;

public class AltitudeFixStrategy extends LocationFixStrategy {

    private double altitudeDelta;
    private DistanceCalculator geoHelper;

    public AltitudeFixStrategy(DistanceCalculator helper) {
        this.geoHelper = helper;
        this.altitudeFixEnabled = true;
        this.speedFixEnabled = false;
    }


    @Override
    public boolean isCurrentValid() {
        // With no previous location, or an altitude of exactly 0 on either location, the current
        // one passes unchecked.
        if (previousLocation == null || currentLocation.getAlititude() == 0 || previousLocation.getAlititude() == 0) {
            return true;
        }
        this.geoHelper.calculateDistance(new GeoPoint(this.previousLocation.getLat(), this.previousLocation.getLng()), new GeoPoint(this.currentLocation.getLat(), this.currentLocation.getLng()));
        this.altitudeDelta = this.currentLocation.getAlititude() - this.previousLocation.getAlititude();

        // A change of at most 3 either way is valid; e.g. previous 100 and current 104.5 give a
        // delta of 4.5, so the method returns false.
        if (Math.abs(this.altitudeDelta) <= 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldUseResult() {
        return true;
    }

    @Override
    public RunLocationModel resolveLocation() {
        // Overwrites the current model's altitude in place and returns that same object; it needs
        // previousLocation, which is non-null whenever isCurrentValid has returned false.
        this.currentLocation.setAlititude(this.previousLocation.getAlititude());
        return this.currentLocation;
    }
}
