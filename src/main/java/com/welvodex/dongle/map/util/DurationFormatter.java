package com.welvodex.dongle.map.util;

import java.util.Locale;

/**
 * Text for run times given in milliseconds.
 */
public class DurationFormatter {

    /** Run clock, HH:MM:SS. */
    public static String format(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Total time, HH:MM:SS. */
    public static String formatTime(long millis) {
        return format(millis);
    }

    /** Time of one kilometre, e.g. 5'30". */
    public static String formatKmTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** Pace in milliseconds per kilometre, e.g. 5'30". */
    public static String formatPace(long millis) {
        return formatKmTime(millis);
    }

    /** Total running time, HH:MM:SS. */
    public static String formatDuration(float millis) {
        return format((long) millis);
    }

    /** Total running time, HH:MM:SS. */
    public static String formatMillis(float millis) {
        return format((long) millis);
    }
}
