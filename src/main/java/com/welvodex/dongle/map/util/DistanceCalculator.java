package com.welvodex.dongle.map.util;

/**
 * Distance between two points in metres. The filters call calculateDistance, KmHelper calls
 * getDistance; both give the same value.
 */
public interface DistanceCalculator {
    double calculateDistance(GeoPoint from, GeoPoint to);

    double getDistance(GeoPoint from, GeoPoint to);
}
