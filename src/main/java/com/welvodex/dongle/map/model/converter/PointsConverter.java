/*
 * Turns a RunLocationModel into a Points record, or returns null for null input.
 */
package com.welvodex.dongle.map.model.converter;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.postdata.Points;

public class PointsConverter {

    public static Points convert(RunLocationModel orgin) {
        if (orgin == null) {
            return null;
        }

        Points points = new Points();
        points.setSpeed(orgin.getSpeed());
        points.setDistance(orgin.getTotalRunDistance());
        points.setEle(orgin.getAlititude());
        // Heart rate is copied here, but RunLocationConverter.convert(Points) doesn't read it
        // back, so a round trip leaves the model's heartRate unset.
        points.setHeartRate(orgin.getHeartRate());
        points.setLat(orgin.getLat());
        points.setLon(orgin.getLng());
        points.setTimeInterval(orgin.getRunTimeStamp());
        points.setStepCount(orgin.getStepCount());
        return points;
    }
}
