package com.welvodex.dongle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.welvodex.dongle.common.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app: cache and image folders, crash log, asset text, and image compression for
 * uploads.
 */
public class ImageFileUtils {
	/** Longest side of a compressed upload image. */
	private static final int MAX_IMAGE_SIDE = 1280;

	/**
	 * The app's cache folder; the external one when preferExternal is set and storage is mounted,
	 * else the internal one.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		File dir = null;
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Folder "images" in the cache for taken and compressed pictures. */
	public static File getImageDir(Context context) {
		File dir = new File(getCacheDirectory(context, true), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Folder "dongle" on the external storage, or null when no storage is mounted. */
	public static File getAppRootDirectory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "dongle");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/** Appends the text with a blank line to "log/crash.log" in the cache folder. */
	public static void writeLog(Context context, String text) {
		File dir = new File(getCacheDirectory(context, true), "log");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "crash.log"), true);
			writer.write(text);
			writer.write("\n\n");
		} catch (IOException e) {
			LogUtils.logErrorWithThrowable("ImageFileUtils", "writeLog", e);
		} finally {
			IOUtils.close(writer);
		}
	}

	/** The asset's text read as UTF-8, "" when it cannot be read. */
	public static String readAssetFile(Context context, String name) {
		try {
			return IOUtils.inputStreamToString(context.getAssets().open(name));
		} catch (IOException e) {
			return "";
		}
	}

	/** A new, not yet written file "temp_<millis>.jpg" in the image folder, for the camera or crop. */
	public static Uri createTempImageUri(Context context) {
		File file = new File(getImageDir(context), "temp_" + System.currentTimeMillis() + ".jpg");
		return Uri.fromFile(file);
	}

	/**
	 * Writes a JPEG copy of src, scaled to at most MAX_IMAGE_SIDE, to outPath. Returns the copy's
	 * uri, or src when it cannot be read.
	 */
	public static Uri compressImageToFile(Context context, String outPath, Uri src) {
		Bitmap bitmap = decodeScaled(context, src);
		if (bitmap == null) {
			return src;
		}
		File out = new File(outPath);
		OutputStream os = null;
		try {
			os = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
		} catch (IOException e) {
			return src;
		} finally {
			IOUtils.close(os);
			bitmap.recycle();
		}
		return Uri.fromFile(out);
	}

	/** Compressed copy of src named "small_<millis>.jpg" in the image folder. */
	public static Uri saveCompressedImageToCache(Context context, Uri src) {
		String outPath = getImageDir(context).getPath() + "/small_" + System.currentTimeMillis() + ".jpg";
		return compressImageToFile(context, outPath, src);
	}

	public static void copyFile(File src, File dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			LogUtils.logErrorWithThrowable("ImageFileUtils", "copyFile", e);
		} finally {
			IOUtils.close(in);
			IOUtils.close(out);
		}
	}

	/** Image from base64 text (a "data:image/...;base64," prefix is allowed), null when invalid. */
	public static Bitmap decodeBase64Bitmap(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		int comma = data.indexOf(',');
		if (data.startsWith("data:") && comma >= 0) {
			data = data.substring(comma + 1);
		}
		try {
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Clears Fresco's memory and disk caches and the image folder. */
	public static void clearImageCache(Context context) {
		Fresco.getImagePipeline().clearCaches();
		File[] files = getImageDir(context).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static Bitmap decodeScaled(Context context, Uri src) {
		byte[] bytes;
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(src);
			if (in == null) {
				return null;
			}
			bytes = readAll(in);
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} finally {
			IOUtils.close(in);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
}
