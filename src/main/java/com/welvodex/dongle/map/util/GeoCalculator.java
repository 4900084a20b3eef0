/*
 * Computes haversine distance on a sphere of mean radius 6,371,008.8 m. Both interface methods
 * delegate to distanceBetween, so they always agree.
 */
package com.welvodex.dongle.map.util;

/**
 * Great-circle (haversine) distance in metres.
 */
public class GeoCalculator implements DistanceCalculator {
    private static final double EARTH_RADIUS = 6371008.8;

    public double distanceBetween(GeoPoint from, GeoPoint to) {
        double dLat = Math.toRadians(to.lat - from.lat);
        double dLng = Math.toRadians(to.lng - from.lng);
        // a is the squared half-chord between the points. atan2 of sqrt(a) and sqrt(1-a) gives
        // half the central angle and stays accurate for short distances.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.lat))
                * Math.cos(Math.toRadians(to.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override
    public double calculateDistance(GeoPoint from, GeoPoint to) {
        return distanceBetween(from, to);
    }

    @Override
    public double getDistance(GeoPoint from, GeoPoint to) {
        return distanceBetween(from, to);
    }
}
