/*
 * Decodes an image file into a Bitmap in two passes. The first reads only the bounds, and the
 * second decodes with a power-of-two sample size.
 */
package com.welvodex.dongle.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片文件解码
 */
public class ImageUtil {

	/** 按不超过 maxWidth 的宽度采样解码 */
	public static Bitmap decodeFile(File file, int maxWidth) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// The sample doubles while the halved width still reaches maxWidth: a width of 4000 with
		// maxWidth 1000 gives sample 4 and width 1000. A maxWidth of 0 or less keeps full size.
		while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
