/*
 * Turns epoch-millisecond timestamps into fixed-pattern strings and pulls out the year or month as
 * numbers, using the default time zone and locale.
 */
package com.welvodex.dongle.config;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    /**
     * Each method builds a new SimpleDateFormat per call, so no formatter instance is shared
     * between threads.
     */
    public static String formatFullTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
    }

    public static String formatMinute(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String formatShortDate(long paceTime) {
        return new SimpleDateFormat("MM/dd HH:mm").format(new Date(paceTime));
    }

    public static int getYear(long paceTime){
        String year = new SimpleDateFormat("yyyy").format(new Date(paceTime));
        return TextUtils.isEmpty(year) ? 0 : Integer.parseInt(year);
    }

    /**
     * Returns 1 to 12, since "MM" gives a two-digit string like "03" that parses to 3.
     */
    public static int getMonth(long paceTime){
        String month = new SimpleDateFormat("MM").format(new Date(paceTime));
        return TextUtils.isEmpty(month) ? 0 : Integer.parseInt(month);
    }
}
