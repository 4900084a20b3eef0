/*
 * Receives the result of the route image save that RunDoneUploadTask starts, and reaches the
 * activity through task.activity. On success, the string given to onSaved becomes the content of a
 * ShareContent titled with the app name, which is shared with the default config. On failure, a
 * toast reports it. Both branches dismiss the progress dialog after their own work.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.view.fragment.ShareImageListener;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.util.AppUtils;

class RunDoneUploadCallback implements ShareImageListener {
    
    final RunDoneUploadTask task;
    
    RunDoneUploadCallback(RunDoneUploadTask task) {
        this.task = task;
    }
    
    @Override
    public void onSaved(String str) {
        ShareManager.shareWithDefaultConfig(this.task.activity,
                                          new ShareContent(0, this.task.activity.getString(R.string.app_name), str));
        this.task.activity.dismissProgressDialog();
    }
    
    @Override
    public void onFailed(String str) {
        AppUtils.showToast(this.task.activity, this.task.activity.getString(R.string.process_img_failed));
        this.task.activity.dismissProgressDialog();
    }
}
