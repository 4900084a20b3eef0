package com.welvodex.dongle.map.view;

import android.view.View;

import com.welvodex.dongle.R;

class RunModeDistanceDialogClick implements View.OnClickListener {
  final RunModeDistanceActivity activity;

  RunModeDistanceDialogClick(RunModeDistanceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The picked text ends with the km unit; keep only the number before it.
    String distance = this.activity.pickerDialog.getSelectedItem().split(activity.getString(R.string.unit_km))[0];
    activity.pickerDialog.dismiss();
    // For example, 10 followed by the unit splits to "10", so returnResult gets 10.0. split treats
    // the unit string as a regex.
    activity.returnResult(Double.parseDouble(distance));
  }
}
