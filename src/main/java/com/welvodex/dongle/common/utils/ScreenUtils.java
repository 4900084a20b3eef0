/*
 * Screen size in pixels and dp-to-pixel conversion, all read from the resources' DisplayMetrics.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Returns a float: 10 dp at density 2.0 is 20.0 px, so callers round or cast it themselves.
	 */
	public static float dp2px(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
