/*
 * Sets the status bar to a solid colour, or lets the layout run up under it and pads a chosen view
 * down by the bar's height. setOffset pairs the transparent mode with that padding, and
 * setTranslucentOffset pairs the translucent window flag with it. The bar height is added to the
 * view's current top padding, so calling an offset method twice on the same view pads it twice.
 */
package com.welvodex.dongle.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and see-through modes; a view under a see-through bar gets the bar's height
 * added to its top padding.
 */
public class StatusBarUtils {
	public static void setColor(Activity activity, int color) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// setStatusBarColor only shows while FLAG_TRANSLUCENT_STATUS is clear, so this also undoes
		// an earlier setTranslucentOffset on the same window.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(color);
	}

	public static void setTransparent(Activity activity) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// LAYOUT_FULLSCREEN places content from the top of the screen, behind the bar, and
		// LAYOUT_STABLE keeps the reported insets steady when bars show or hide.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	public static void setOffset(Activity activity, View view) {
		setTransparent(activity);
		addTopPadding(activity, view);
	}

	public static void setTranslucentOffset(Activity activity, View view) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		addTopPadding(activity, view);
	}

	private static void addTopPadding(Activity activity, View view) {
		if (view == null) {
			return;
		}
		// A lookup that finds nothing returns 0, and the padding then stays the same; for example,
		// a 24dp bar at density 3 adds 72 px.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
				view.getPaddingRight(), view.getPaddingBottom());
	}
}
