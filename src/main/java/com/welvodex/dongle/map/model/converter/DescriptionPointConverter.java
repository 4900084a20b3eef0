/*
 * Packs a RunLocationModel into RunMetrics and returns null for null input;
 * RunLocationConverter.convert(RunMetrics) reads the same slots back.
 */
package com.welvodex.dongle.map.model.converter;

import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.model.RunLocationModel;

public class DescriptionPointConverter {

    public static RunMetrics convert(RunLocationModel orgin, long startTime) {
        if (orgin == null) {
            return null;
        }

        RunMetrics points = new RunMetrics();
        // The fields are positional slots, for example latitude in avgSpeed and speed in
        // altitudeGain, so change them only together with that reverse method.
        points.setAvgSpeed(orgin.getLat());
        points.setCalories(orgin.getLng());
        points.setStartTime(startTime);
        points.setAltitudeLoss(orgin.getHeartRate());
        points.setAltitudeGain(orgin.getSpeed());
        points.setDistance(orgin.getAlititude());
        points.setMaxSpeed(orgin.getTotalRunDistance());
        points.setStepCount(orgin.getStepCount());
        points.setTotalTime(orgin.getRunTimeStamp());
        return points;
    }
}
