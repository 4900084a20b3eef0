package com.welvodex.dongle.map.view;

import android.view.View;

class RunMapSetOptionClickListener implements View.OnClickListener {
  final RunMapSetActivity activity;

  RunMapSetOptionClickListener(RunMapSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Type 1 sets the voice frequency and type 3 the countdown from the selected item; type 2
    // sets the voice type from the selected index. Any other type leaves the dialog open and applies nothing.
    switch (activity.selectType) {
      case 1:
        activity.presenter.setRunTitle(activity.pickerDialog.getSelectedItem());
        activity.pickerDialog.dismiss();
        break;
      case 2:
        activity.presenter.setProgress(activity.pickerDialog.getSelectedIndex());
        activity.pickerDialog.dismiss();
        break;

      case 3:
        activity.presenter.setRunDate(activity.pickerDialog.getSelectedItem());
        activity.pickerDialog.dismiss();
        break;
      default:
        break;
    }
  }
}
