/*
 * Closes the given activity first and then plays the shared exit animation on it.
 */
package com.welvodex.dongle.biz.trainplan.utils;

import android.app.Activity;

import com.welvodex.dongle.common.utils.AnimationUtils;

public class ActivityUtils {

	public static void backActivity(Activity activity) {
		activity.finish();
		AnimationUtils.endActivityAnim(activity);
	}
}
