package com.welvodex.dongle.map.view;

import android.view.View;

class RunMapSetOptionClickListener implements View.OnClickListener {
  final RunMapSetActivity activity;

  RunMapSetOptionClickListener(RunMapSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Types 1 and 3 pass the picker's selected value, and type 2 passes the selected item. Type 3
    // goes to the secondary setter. Any other type leaves the dialog open and applies nothing.
    switch (activity.selectType) {
      case 1:
        activity.presenter.applySelection(activity.pickerDialog.getSelectedValue());
        activity.pickerDialog.dismiss();
        break;
      case 2:
        activity.presenter.applySelection(activity.pickerDialog.getSelectedItem());
        activity.pickerDialog.dismiss();
        break;

      case 3:
        activity.presenter.applySecondarySelection(activity.pickerDialog.getSelectedValue());
        activity.pickerDialog.dismiss();
        break;
      default:
        break;
    }
  }
}
