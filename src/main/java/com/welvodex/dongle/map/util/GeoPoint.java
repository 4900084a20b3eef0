package com.welvodex.dongle.map.util;

/**
 * A latitude/longitude pair in degrees, as passed to a DistanceCalculator.
 */
public class GeoPoint {
    public final double lat;
    public final double lng;

    public GeoPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
