/*
 * Copies a finished Track into a new RunRecord field by field, always setting sportType to 0.
 */
package com.welvodex.dongle.map.model.converter;

import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.model.postdata.Track;

/**
 * 跑完的轨迹信息转换RunRecord
 */
public class GreendaoTrackConverter {

    public static RunRecord convert(Track track) {
        // The track must not be null: there is no guard, so a null argument throws
        // NullPointerException on the first getter call.
        RunRecord runRecord = new RunRecord();
        runRecord.setStartTime(track.getStartTime());
        runRecord.setEndTime(track.getEndTime());
        runRecord.setAvgSpeed(track.getAcc_high());
        runRecord.setSportType(0);
        runRecord.setEncodedRoute(track.getArgs_utime());
        runRecord.setRouteId(track.getCity());
        runRecord.setDistance(track.getDistance());
        // Math.rint rounds half to even before the int cast, so 12.5 becomes 12 and 13.5 becomes
        // 14.
        runRecord.setDuration((int) Math.rint(track.getDuration()));
        runRecord.setHeartRate(track.getHeartRate());
        runRecord.setKcal(track.getKcal());
        runRecord.setMaxAltitude(track.getMax_speed());
        runRecord.setMinAltitude(track.getMin_speed());
        runRecord.setValidity(track.getRunType());
        runRecord.setStepCount(track.getStepCount());
        return runRecord;
    }
}
