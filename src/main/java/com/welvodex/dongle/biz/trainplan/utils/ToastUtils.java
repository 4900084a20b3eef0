package com.welvodex.dongle.biz.trainplan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** A short toast with the text. */
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
