package com.welvodex.dongle.map.util;

/**
 * Maps a fix accuracy in metres to the GPS signal codes of GpsSignal: 4001 (best) to 4005
 * (worst). Levels up to 4003 are good enough to start a run.
 */
public class GpsAccuracyLevels {

    public static int getLevel(double accuracy) {
        if (accuracy <= 0) {
            return 4005;
        } else if (accuracy <= 5) {
            return 4001;
        } else if (accuracy <= 10) {
            return 4002;
        } else if (accuracy <= 20) {
            return 4003;
        } else if (accuracy <= 30) {
            return 4004;
        }
        return 4005;
    }

    public static int levelFor(float accuracy) {
        return getLevel(accuracy);
    }
}
