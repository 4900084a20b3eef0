package com.welvodex.dongle.biz.trainplan.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths on the external storage, and removal of a downloaded folder.
 */
public class SDCardHelper {

	/** Root of the external storage, e.g. /sdcard. */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The app's private files folder sub on the external storage, made when missing. */
	public static String getSDCardPrivateFilesDir(Context context, String sub) {
		File dir = context.getExternalFilesDir(sub);
		if (dir == null) {
			dir = new File(context.getFilesDir(), sub);
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Deletes the file or the folder with all it holds; true when nothing is left. */
	public static boolean deleteAllFilesOfDir(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAllFilesOfDir(child);
			}
		}
		return file.delete();
	}
}
