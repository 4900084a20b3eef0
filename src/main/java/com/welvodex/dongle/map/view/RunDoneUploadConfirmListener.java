/*
 * Dialog button listener that calls giveUpRun on the activity. The button index is not consulted.
 */
package com.welvodex.dongle.map.view;

import android.content.DialogInterface;

class RunDoneUploadConfirmListener implements DialogInterface.OnClickListener {
  final RunDoneUploadActivity activity;

  RunDoneUploadConfirmListener(RunDoneUploadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface v, int which) {
    activity.giveUpRun();
  }
}
