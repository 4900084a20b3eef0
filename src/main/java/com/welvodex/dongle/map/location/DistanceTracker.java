/*
 * Adds up the distance along a sequence of run locations. Each location after the first is
 * measured from the previous one by the injected calculator, and the result is added to
 * totalDistance.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.map.util.DistanceCalculator;
import com.welvodex.dongle.map.util.GeoPoint;
import com.welvodex.dongle.map.model.RunLocationModel;

public class DistanceTracker {

    private DistanceCalculator calculator;
    private RunLocationModel lastLocation;
    public double totalDistance = 0;

    public DistanceTracker(DistanceCalculator calculator) {
        if (calculator == null) {
            throw new NullPointerException("calculator cannot be null");
        }
        this.calculator = calculator;
    }

    public void addLocation(RunLocationModel location) {
        if (location != null) {
            // The first location only becomes the anchor; nothing is added until a second location
            // arrives.
            if (this.lastLocation == null) {
                this.lastLocation = location;
            } else {
                double distance = calculator.calculateDistance(
                        new GeoPoint(lastLocation.getLat(), lastLocation
                                .getLng()),
                        new GeoPoint(location.getLat(), location.getLng()));
                this.totalDistance += distance;
                this.lastLocation = location;
            }
        }
    }

    /**
     * Replacing the anchor makes the next addLocation measure from it; passing null makes the next
     * location a fresh anchor that adds nothing.
     */
    public void setLastLocation(RunLocationModel location) {
        this.lastLocation = location;
    }
}
