/*
 * Drives the in-app update flow. checkUpdate posts a version request, and its VersionCheckHandler
 * fills the public fields and calls showUpdateDialog when shouldShowUpdate agrees. Confirming
 * opens showProgressDialog, which starts a DownloadTask thread, and UpdateHandler turns that
 * thread's messages into progress updates and a final installApk. The package-private fields are
 * state shared with these helper classes, so each field must be set before the step that reads it,
 * for example fileName before the download starts.
 */
package com.welvodex.dongle.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.R;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.NetworkUtil;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.PreferenceStore;

import java.io.File;
import java.util.TreeMap;

public class UpdateManager {

    String savePath = "";
    Dialog progressDialog;
    ProgressBar progressBar;
    int progress;
    private Dialog alertDialog;
    private Context context;
    private Activity activity;
    private Thread downloadThread;

    /**
     * The same DownloadTask instance backs every thread that startDownload creates.
     */
    private Runnable downloadRunnable = new DownloadTask(this);
    public String title = "";
    public String message = "";
    public String downloadUrl = "";
    /**
     * A value of 1 means forced: the prompt has no cancel button and cannot be dismissed, and
     * shouldShowUpdate skips its counter.
     */
    public int forceUpdate = 0;
    public int hasNewVersion = 0;
    public String fileName = "";
    /**
     * Set by the cancel button of the download dialog and polled by DownloadTask after each write.
     */
    boolean cancelled = false;


    UpdateHandler handler;

    public UpdateManager(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.savePath = ImageFileUtils.getCacheDirectory(context, true).getPath();
        // UpdateHandler binds to the Looper of the constructing thread, so the manager must be
        // created on a thread that has one, such as the UI thread.
        handler = new UpdateHandler(this);
    }

    /**
     * Returns false whenever hasNewVersion is not 1, even for a forced update. A forced update
     * with a new version always shows and is not counted. Otherwise a per-version counter under
     * app_version_<version> allows display while it is at most 3 and is incremented on each
     * display. Stored values 0, 1, 2 and 3 each show the prompt and save 1 to 4, and from 4 on the
     * prompt stays hidden, so each version is offered four times.
     */
    final boolean shouldShowUpdate(int version, int forceUpdate, int hasNewVersion) {
        int IGNORE_COUNT = 3;
        /**
         * 0 no new version, 1, has new version
         */
        boolean canShow = true;
        if (hasNewVersion == 1) {
            // force update, ignore check times
            if (forceUpdate == 1) {
                return true;
            }
            String key = "app_version_" + version;
            int checkTimes = PreferenceStore.getInt(key, 0);

            if (checkTimes > IGNORE_COUNT) {
                canShow = false;
            } else {
                PreferenceStore.putInt("app_version_" + version, ++checkTimes);
            }
        } else {
            canShow = false;
        }

        return canShow;
    }

    final void saveCheckTime() {
        long curTime = System.currentTimeMillis();
        // Stores epoch milliseconds. Both buttons of the update prompt call this.
        PreferenceStore.putLong("key_check_version_time", curTime);
    }

    /**
     * show download progress
     */
    final void showProgressDialog() {
        // Built on the Activity because a dialog needs an activity window.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(context.getString(R.string.app_version_update));

        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.dialog_version_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);

        builder.setView(v);
        builder.setNegativeButton(context.getString(R.string.cancel), new SkipDownloadListener(this));
        progressDialog = builder.create();
        progressDialog.show();

        // The download starts only after progressBar and progressDialog are assigned, because
        // UpdateHandler dereferences them for codes 1 to 3.
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }


    final void installApk() {
        File apkfile = new File(savePath + File.separator + fileName);
        // Returns without any feedback when the file is missing.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public void checkUpdate() {
        boolean net = NetworkUtil.isNetworkAvailable(context);
        // Without a network, the manager drops its references and the flow stops here.
        if (!net) {
            release();
            return;
        }

        com.loopj.android.http.AsyncHttpClient client = NetworkHttpClient.getInstance();
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(new TreeMap<String, String>(), context);

        // The body carries whatever buildParamsWithContext adds to an empty map. The reply is
        // handled later in VersionCheckHandler.
        client.post(ApiConfig.authCheckVersionUrl, params, new VersionCheckHandler(this, context));
        // VersionCheckHandler replaces this title with the server's title on a ret 0 response.
        title = context.getString(R.string.note);
    }

    /**
     * 显示升级框
     */
    public void showUpdateDialog() {
        String updateString = context.getString(R.string.update_now);
        String cancelString = context.getString(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(updateString, new UpdateConfirmListener(this));

        // A forced update gets no cancel button and, further down, cannot be dismissed by back or
        // an outside touch, so Update is the only way out.
        if (forceUpdate != 1) {
            builder.setNegativeButton(cancelString, new UpdateCancelListener(this));
        }

        alertDialog = builder.create();
        if (forceUpdate == 1) {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }

        alertDialog.show();
    }

    public void release() {
        // Call this only when the flow is finished: the dialog and install methods read context or
        // activity, and DownloadTask posts through handler.
        this.handler = null;
        this.context = null;
        this.activity = null;
    }
}
