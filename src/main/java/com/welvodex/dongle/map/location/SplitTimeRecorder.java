/*
 * Records the run time stamp each time the total run distance passes the next threshold from
 * MapConfig.argsUTimeRecordDistance, building a comma-separated list in recordedTimes.
 */
package com.welvodex.dongle.map.location;

import android.text.TextUtils;

import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;

public class SplitTimeRecorder {

    public String recordedTimes;
    private double nextThreshold = MapConfig.argsUTimeRecordDistance[0];

    public double getNextThreshold() {
        return nextThreshold;
    }

    public void setNextThreshold(double nextThreshold) {
        this.nextThreshold = nextThreshold;
    }

    public void record(RunLocationModel location) {
        if (location != null) {
            double totalDistance = location.getTotalRunDistance();
            long time = location.getRunTimeStamp();
            // The distance must be strictly greater. With thresholds 1000 then 5000, a location at
            // 1200 with time stamp 360500 stores "360" and moves the threshold to 5000. One call
            // records at most one value, even if several thresholds are passed.
            if (totalDistance > nextThreshold) {
                if (TextUtils.isEmpty(recordedTimes)) {
                    recordedTimes = time / 1000 + "";
                } else {
                    recordedTimes += "," + time / 1000;
                }

                // 切换到下一个记录距离
                double crossedThreshold = nextThreshold;
                // Stays at Double.MAX_VALUE when no entry is greater than the crossed one, which
                // ends recording.
                nextThreshold = Double.MAX_VALUE;
                for (int j = 0; j < MapConfig.argsUTimeRecordDistance.length; j++) {
                    if (MapConfig.argsUTimeRecordDistance[j] > crossedThreshold) {
                        nextThreshold = MapConfig.argsUTimeRecordDistance[j];
                        break;
                    }
                }
            }
        }
    }

}
