/*
 * Process-wide singleton that locates per-user run cache folders. The base is a "debug" folder
 * under the app cache directory from ImageFileUtils, computed and created once in the constructor.
 * getRunCacheDir adds the logged-in user's zmId folder on each call.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.util.ImageFileUtils;

import java.io.File;

public class RunCacheDir {

	private static RunCacheDir instance;
	private File cacheDir;

	private RunCacheDir() {
		cacheDir = getDebugDir();
	}

	public static RunCacheDir getInstance() {
		// Creation happens inside the class lock, so concurrent first calls share one instance.
		synchronized (RunCacheDir.class) {
			if (instance == null) {
				instance = new RunCacheDir();
			}
			return instance;
		}
	}

	/**
	 * Recomputed on every call; returns null when no cache directory is available.
	 */
	public File getDebugDir() {
		File debugDir = null;
		File parentDir = ImageFileUtils.getCacheDirectory(
				ZmApplication.getInstance(), true);
		if (parentDir != null) {
			File child = new File(parentDir, "debug");
			if (child != null) {
				if (!child.exists()) {
					child.mkdirs();
				}
				debugDir = child;
			}
		}
		return debugDir;
	}

	/**
	 * One folder per user, named by uid. Returns null without login info or a base directory, so
	 * callers must handle null.
	 */
	public synchronized File getRunCacheDir() {
		File result = null;
		if (cacheDir != null && ZmApplication.getInstance().hasLoginInfo()) {
			final File uidDir = new File(cacheDir,
					ZmApplication.getInstance().getLoginInfo().zmId);
			if (uidDir != null) {
				if (!uidDir.exists() || !uidDir.isDirectory()) {
					uidDir.mkdirs();
				}
				result = uidDir;
			}
		}
		return result;
	}
}
