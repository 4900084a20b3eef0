/*
 * Reports whether GPS is enabled by asking StepService, and opens the system location-source
 * settings screen.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.welvodex.dongle.biz.trainplan.service.StepService;

/**
 * GPS 状态与设置
 */
public class GpsUtils {

	public static boolean isGpsEnable(Context context) {
		return StepService.isGpsEnable(context);
	}

	public static void openGpsSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets a non-Activity context, such as a service or the application, start the
		// settings screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
