package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the custom-distance view unchanged to RunModeDistanceActivity.onClick, like the other
 * distance choices.
 */
class RunModeDistanceCustomClick extends butterknife.a.a_2 {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceCustomClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
