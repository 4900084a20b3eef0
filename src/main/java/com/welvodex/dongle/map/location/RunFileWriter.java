/*
 * Writes a run's location points to text files and manages its zip archive in the user's cache
 * folder, keeping one open run in static fields. openWriters must come first for a run: it closes
 * the previous writers and recreates both text files. appendRunPoint and appendInvalidPoint then
 * add one Gson JSON line each, ending in "|\n". removeFiles discards a run's files, while
 * moveToFailed keeps only its zip under uploadFailed, where getFailedZipFile and deleteFailedZip
 * find it.
 */
package com.welvodex.dongle.map.location;

import android.text.TextUtils;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

/**
 * Per-run files in the user cache folder: original_<ts>.txt for points, invaild_<ts>.txt for
 * rejected points and <ts>.zip for the archive.
 */
public class RunFileWriter {

	/**
	 * Shared by all callers; these describe the run last opened by openWriters.
	 */
	private static File runFile;
	private static File invalidFile;
	private static PrintStream runWriter;
	private static PrintStream invalidWriter;

	public static File getCacheDir() {
		return RunCacheDir.getInstance().getRunCacheDir();
	}

	public static void openWriters(long runTimestamp) {
		if (runWriter != null) {
			runWriter.close();
			runWriter = null;
		}
		if (invalidWriter != null) {
			invalidWriter.close();
			invalidWriter = null;
		}
		// If the cache folder is null, java.io.File resolves these names as relative paths.
		final File parentDir = getCacheDir();
		runFile = new File(parentDir, runFileName(runTimestamp));
		invalidFile = new File(parentDir, invalidFileName(runTimestamp));

		if (runFile.exists()) {
			runFile.delete();
		}
		// A failed open leaves the writer null, so later appends for this run are dropped without
		// error.
		try {
			runWriter = new PrintStream(runFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (invalidFile.exists()) {
			invalidFile.delete();
		}
		try {
			invalidWriter = new PrintStream(invalidFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void appendRunPoint(RunLocationModel point) {
		if (point == null) {
			return;
		}
		final Gson gson = new Gson();
		final String json = gson.toJson(point);
		if (TextUtils.isEmpty(json)) {
			return;
		}

		if (runFile == null || runWriter == null) {
			return;
		}

		runWriter.append(json + "|\n");
	}

	public static void appendInvalidPoint(RunLocationModel point,
			long runTimestamp) {
		if (point == null) {
			return;
		}
		// The caller's point is changed: its run timestamp is overwritten before the writer check,
		// even if nothing is then written.
		point.setRunTimeStamp(runTimestamp);
		if (invalidFile == null || invalidWriter == null) {
			return;
		}

		Gson gson = new Gson();
		invalidWriter.append(gson.toJson(point) + "|\n");
	}

	/**
	 * Creates uploadFailed under the cache folder when it is absent and returns it either way.
	 */
	private static File getFailedDir() {
		File failedDir = new File(getCacheDir(), "uploadFailed");
		if (failedDir != null){
			if (failedDir.exists() && failedDir.isDirectory()){
				return failedDir;
			}
			else{
				failedDir.mkdirs();
				return failedDir;
			}
		}
		return failedDir;
	}

	public static void removeFiles(long runTimestamp) {
		LogUtils.logDebug("test", "removeFromTempDir");
		File runFile = new File(getCacheDir(), runFileName(runTimestamp));
		if (runFile != null && runFile.exists()) {
			runFile.delete();
		}

		File invalidFile = new File(getCacheDir(), invalidFileName(runTimestamp));
		if (invalidFile != null && invalidFile.exists()) {
			invalidFile.delete();
		}

		File zipFile = new File(getCacheDir(), runTimestamp + ".zip");
		if (zipFile != null && zipFile.exists()) {
			zipFile.delete();
		}
	}

	public static void moveToFailed(long runTimestamp) {
		final File runFile = new File(getCacheDir(), runFileName(runTimestamp));
		final File invalidFile = new File(getCacheDir(),
				invalidFileName(runTimestamp));
		if (runFile != null && runFile.exists() && runFile.isFile()) {
			runFile.delete();
		}
		if (invalidFile != null && invalidFile.exists() && invalidFile.isFile()) {
			invalidFile.delete();
		}

		final File srcZip = new File(getCacheDir(), zipFileName(runTimestamp));
		final File dstZip = new File(getFailedDir(), zipFileName(runTimestamp));
		// An older zip of the same name in uploadFailed is removed so the copy replaces it; the
		// source zip is deleted after copying.
		if (dstZip.exists() && dstZip.isFile()) {
			dstZip.delete();
		}
		ImageFileUtils.copyFile(srcZip, dstZip);
		srcZip.delete();
	}

	public static void deleteFailedZip(long runTimestamp) {
		final File zipFile = new File(getFailedDir(), zipFileName(runTimestamp));
		if (zipFile.exists() && zipFile.isFile()) {
			zipFile.delete();
		}
	}

	public static File getFailedZipFile(long runTimestamp) {
		final File zipFile = new File(getFailedDir(), zipFileName(runTimestamp));
		// Returns null unless a regular file exists; for 1234567890 it looks for
		// uploadFailed/1234567890.zip.
		if (zipFile.exists() && zipFile.isFile()) {
			return zipFile;
		}
		else{
			return null;
		}
	}

	private static String runFileName(long runTimestamp) {
		return "original_" + runTimestamp + ".txt";
	}

	private static String invalidFileName(long runTimestamp) {
		return "invaild_" + runTimestamp + ".txt";
	}

	private static String zipFileName(long runTimestamp) {
		return runTimestamp + ".zip";
	}

}
