/*
 * Confirm-button handler for the run-time picker: it reads the selected duration in seconds and
 * returns it to the activity, unless that duration is zero.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

class RunModeTimeDialogClick implements View.OnClickListener {
  final RunModeTimeActivity activity;

  RunModeTimeDialogClick(RunModeTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    double time = activity.pickerDialog.getSelectedSeconds();
    // Exactly zero is refused with a toast and the dialog stays open; for example 0.0 shows the
    // toast, while 1800.0 dismisses the dialog and returns 1800.0.
    if (time == 0.0) {
      AppUtils.showToast(activity, activity.getString(R.string.run_time_not_zero));
    } else {
      activity.pickerDialog.dismiss();
      activity.returnResult(time);
    }
  }
}
