package com.welvodex.dongle.map.util;

import java.util.Locale;

/**
 * Text for speeds given in metres per second.
 */
public class SpeedFormatter {

    /** Pace per kilometre, e.g. 5'30"; "--" when there is no speed. */
    public static String formatPace(double metresPerSecond) {
        if (metresPerSecond <= 0 || Double.isNaN(metresPerSecond) || Double.isInfinite(metresPerSecond)) {
            return "--";
        }
        long seconds = Math.round(1000.0 / metresPerSecond);
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** The live pace text. */
    public static String format(double metresPerSecond) {
        return formatPace(metresPerSecond);
    }

    public static double toKmPerHour(double metresPerSecond) {
        return metresPerSecond * 3.6;
    }
}
