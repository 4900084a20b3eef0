/*
 * On a switch toggle, passes the switch state to presenter.setUploading. That value is read from
 * mVoiceTipSwitch, not from the isChecked argument.
 */
package com.welvodex.dongle.map.view;

import android.widget.CompoundButton;

class RunMapSetVoiceTipCheckListener implements CompoundButton.OnCheckedChangeListener {
  final RunMapSetActivity activity;

  RunMapSetVoiceTipCheckListener(RunMapSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton v, boolean isChecked) {
    activity.presenter.setUploading(activity.mVoiceTipSwitch.isChecked());
  }
}
