/*
 * Hands on the screen's display metrics from ActivityUtil.getScreenPixel and adds nothing of its
 * own.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备属性
 */
public class DevicePropertyUtil {

	public static DisplayMetrics getScreenPixel(Context context) {
		return ActivityUtil.getScreenPixel(context);
	}
}
