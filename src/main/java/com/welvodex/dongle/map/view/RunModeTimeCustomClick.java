package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the custom-time view it receives unchanged to RunModeTimeActivity.onClick.
 */
class RunModeTimeCustomClick extends butterknife.a.a_2 {
  final RunModeTimeActivityBinding binding;

  final RunModeTimeActivity activity;

  RunModeTimeCustomClick(RunModeTimeActivityBinding binding, RunModeTimeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
