package com.welvodex.dongle.common.utils;

import android.app.Activity;

/**
 * 界面切换动画
 */
public class AnimationUtils {

	/** 打开新界面时 */
	public static void jumpActivity(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** 关闭界面时 */
	public static void endActivityAnim(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
