/*
 * Makes the status bar translucent or coloured, and moves a title view down by the status bar
 * height so it is not drawn underneath. setTitleBarSystemBg and settingMarginTopRelativeLayout set
 * the translucent flag and then add the height once per call. Calling them twice on one view
 * therefore shifts it twice.
 */
package com.welvodex.dongle.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: 状态栏透明或着色, 标题栏让出状态栏的高度
 */
public class TitleBarColorUtils {

	/**
	 * 状态栏透明, 标题栏下移状态栏的高度
	 *
	 * @param mode        0: 加上边距; 1: 加上内边距 (标题栏背景延伸到状态栏下)
	 * @param titleViewId 标题栏
	 */
	public static void setTitleBarSystemBg(Activity activity, int mode, int titleViewId) {
		setBg(activity);
		View title = activity.findViewById(titleViewId);
		if (title == null) {
			return;
		}
		int statusBarHeight = getStastusBarHeight(activity);
		if (mode == 0) {
			ViewGroup.LayoutParams lp = title.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) lp).topMargin += statusBarHeight;
				title.setLayoutParams(lp);
			}
		} else {
			title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + statusBarHeight,
					title.getPaddingRight(), title.getPaddingBottom());
		}
	}

	/** 状态栏颜色 */
	public static void setTitleBarSystemColor(Activity activity, int colorRes) {
		Window window = activity.getWindow();
		// The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
		// setStatusBarColor has no visible effect; setStatusBarColor needs API 21.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
	}

	public static int getStastusBarHeight(Context context) {
		// Reads the framework's status_bar_height dimension; the result is 0 when that resource is
		// absent.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/** 状态栏透明 */
	public static void setBg(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/** 状态栏透明, 给定的标题栏加上状态栏高度的上边距 */
	public static void settingMarginTopRelativeLayout(Activity activity, int viewId) {
		setTitleBarSystemBg(activity, 0, viewId);
	}
}
