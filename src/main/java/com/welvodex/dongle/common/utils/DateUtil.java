/*
 * Converts between epoch milliseconds and date text with SimpleDateFormat. It also trims date
 * strings, zero-pads, groups thousands and builds a day/hour/minute/second countdown. Each call
 * builds its own formatter, so no state is shared between calls.
 */
package com.welvodex.dongle.common.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的格式化 (毫秒 ↔ 文本)
 */
public class DateUtil {

	private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 毫秒 → 给定格式 */
	public static String getDate(long ms, String pattern) {
		// Formats in the device's default time zone; Locale.CHINA affects only the
		// locale-dependent pattern letters.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	public static String getDateTime(long ms, String pattern) {
		return getDate(ms, pattern);
	}

	/** 当前时间, 给定格式 */
	public static String getDateTime(String pattern) {
		return getDate(System.currentTimeMillis(), pattern);
	}

	/** 时长 → "d天HH时mm分ss秒" */
	public static String countDown(long ms) {
		if (ms < 0) {
			ms = 0;
		}
		// Worked example: 90061000 ms is 90061 s, which is 1 day, 1 hour, 1 minute and 1 second,
		// giving "1天01时01分01秒"; a negative input was already clamped to zero above.
		long seconds = ms / 1000;
		long days = seconds / (24 * 3600);
		long hours = seconds % (24 * 3600) / 3600;
		long minutes = seconds % 3600 / 60;
		return days + "天" + addZero(String.valueOf(hours)) + "时" + addZero(String.valueOf(minutes)) + "分"
				+ addZero(String.valueOf(seconds % 60)) + "秒";
	}

	/** 相同时为一个时间, 否则为 开始+分隔符+结束 */
	public static String compareTime(String start, String end, String separator) {
		if (start != null && start.equals(end)) {
			return start;
		}
		return start + separator + end;
	}

	/** 毫秒文本 → "yyyy-MM-dd HH:mm:ss" */
	public static String convert(String ms) {
		// ms must be a decimal long; any other text throws NumberFormatException.
		return getDate(Long.parseLong(ms), FULL_PATTERN);
	}

	/** "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd" */
	public static String subTime(String time) {
		return time != null && time.length() > 10 ? time.substring(0, 10) : time;
	}

	/** "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd HH:mm" */
	public static String subSecond(String time) {
		return time != null && time.length() > 16 ? time.substring(0, 16) : time;
	}

	/** 千位分隔: 12345 → "12,345" */
	public static String numberStyle(long number) {
		return new DecimalFormat("#,###").format(number);
	}

	/** 文本 → 毫秒; 无法解析时为0 */
	public static long dateToTime(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			// Unparsable text yields 0, the epoch itself, so callers cannot tell it apart from a
			// real value of 0.
			return 0;
		}
	}

	/** 补足两位: "5" → "05" */
	public static String addZero(String value) {
		// Only single-character text is padded; "" and "123" come back unchanged.
		return value != null && value.length() == 1 ? "0" + value : value;
	}

	/** 毫秒文本 → "HH:mm" */
	public static String getTimeFormat(String ms) {
		return getDate(Long.parseLong(ms), "HH:mm");
	}
}
