package com.welvodex.dongle.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 位图缩放与旋转
 */
public class BitmapUtils {

	/** 缩放到给定宽高 */
	public static Bitmap getBitmapCompressed(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 顺时针旋转给定角度 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
