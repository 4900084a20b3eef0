/*
 * Packs a RunLocationModel into RunLapStats slots and returns null for null input;
 * RunLocationConverter.convert(RunLapStats) reads every slot back.
 */
package com.welvodex.dongle.map.model.converter;

import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.model.RunLocationModel;

public class VaildPointConverter {
    public static RunLapStats convert(RunLocationModel orgin) {
        if (orgin == null) {
            return null;
        }

        RunLapStats lapStats = new RunLapStats();
        lapStats.setLapDistance(orgin.getTotalRunDistance());
        lapStats.setLapDuration(orgin.getRunTimeStamp());
        // The slots are positional: latitude in avgSpeed, longitude in maxSpeed, heart rate in
        // maxPace and step count in lapIndex.
        lapStats.setAvgSpeed(orgin.getLat());
        lapStats.setMaxSpeed(orgin.getLng());
        lapStats.setMinSpeed(orgin.getAlititude());
        lapStats.setAvgPace(orgin.getSpeed());
        lapStats.setMaxPace(orgin.getHeartRate());
        lapStats.setLapIndex(orgin.getStepCount());
        return lapStats;
    }
}
