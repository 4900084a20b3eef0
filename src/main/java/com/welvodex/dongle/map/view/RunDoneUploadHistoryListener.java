/*
 * When a dialog button is pressed, starts the history screen with the upload flag set to true,
 * then finishes this activity so it leaves the back stack.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

class RunDoneUploadHistoryListener implements DialogInterface.OnClickListener {
  final RunDoneUploadActivity activity;

  RunDoneUploadHistoryListener(RunDoneUploadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface v, int which) {
    activity.startActivity(RunHistoryActivity.createIntentFromUpload(activity, true));
    activity.finish();
  }
}
