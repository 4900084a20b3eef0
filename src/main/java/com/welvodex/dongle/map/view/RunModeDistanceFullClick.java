package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the full view it receives unchanged to RunModeDistanceActivity.onClick.
 */
class RunModeDistanceFullClick extends butterknife.a.a_2 {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceFullClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
