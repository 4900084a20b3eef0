/*
 * Passes debug and error messages straight to android.util.Log under the given tag.
 */
package com.welvodex.dongle.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
