/*
 * Date formatting and parsing helpers. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between calls or threads.
 */
package com.welvodex.dongle.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvodex.dongle.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getTimestampForFile() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String time = mFormatter.format(new Date());
        return time;
    }

    public static String formatDate(Context context, String date) {
        String dateArr[] = date.split(" ");
        String dateNew[] = dateArr[0].split("-");
        // Only the text before the first space is checked. It must be ten characters in three
        // dash-separated parts, so 1234-56-78 becomes 1234, year, 56, month, 78, day. Anything
        // else is returned unchanged.
        if (dateNew.length == 3 && dateArr[0].length() == 10) {
            return dateNew[0] + context.getString(R.string.year) + dateNew[1]
                    + context.getString(R.string.month) + dateNew[2]
                    + context.getString(R.string.day_ri);
        }
        return date;
    }

    public static Date parseDate(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // Reads from the start and ignores trailing text such as a time. Returns null instead of
        // throwing when the start does not match.
        return formatter.parse(time, pos);
    }
}
