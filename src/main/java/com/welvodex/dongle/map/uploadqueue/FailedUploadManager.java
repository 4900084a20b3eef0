/*
 * Retries uploads kept in the user's uploadFailed folder. resendAllFailed lists that folder and
 * passes each file to resendFailedFile. That method reads a run timestamp from the file name,
 * looks up that run's failed zip, and posts both through RunRouteApi.uploadOperateLogs with a
 * FailedUploadCallback. resendAllFailed is synchronized, so two scans never run at once.
 */
package com.welvodex.dongle.map.uploadqueue;

import android.text.TextUtils;

import com.welvodex.dongle.map.location.RunCacheDir;
import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.api.RunRouteApi;

import java.io.File;

public class FailedUploadManager {
	private static final String TAG = FailedUploadManager.class.getSimpleName();
	private static FailedUploadManager instance;

	private FailedUploadManager() {

	}

	public static FailedUploadManager getInstance() {
		if (instance == null) {
			synchronized (FailedUploadManager.class) {
				instance = new FailedUploadManager();
			}
		}
		return instance;
	}

	private void resendFailedFile(File toReSend) {
		if (toReSend == null || !toReSend.exists() || !toReSend.isFile()) {
			return;
		}
		final String fileName = toReSend.getName();
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
		// the ten characters after the prefix hold the run timestamp
		final String timeStr = fileName.substring(
				"run_operation_".length(),
				"run_operation_".length() + 10);
		// If the ten characters are not a parsable number, or parse to 0, the value stays 0 and
		// the file is skipped; run_operation_1234567890 yields 1234567890.
		long runTimestamp = 0L;
		try {
			runTimestamp = Long.parseLong(timeStr);
		} catch (Exception e) {
		}
		if (runTimestamp == 0L) {
			return;
		}
		// The zip may be null when none is stored; the log file is still sent, and the callback
		// then skips the zip deletion.
		final File zipToSend = RunFileWriter.getFailedZipFile(runTimestamp);
		RunRouteApi trackDataApi = new RunRouteApi();
		FailedUploadCallback callback = new FailedUploadCallback(this,
				trackDataApi, zipToSend, runTimestamp);
		trackDataApi.uploadOperateLogs(zipToSend, toReSend, runTimestamp, callback);
	}

	private File getCacheDir() {
		return RunCacheDir.getInstance().getRunCacheDir();
	}

	private File getFailedDir() {
		return new File(getCacheDir(), "uploadFailed");
	}

	public synchronized void resendAllFailed() {
		final File dir = getFailedDir();
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		final File[] files = dir.listFiles();
		if (files == null || files.length == 0) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			resendFailedFile(files[i]);
		}
	}
}
