package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the back view it receives unchanged to RunModeDistanceActivity.onClick.
 */
class RunModeDistanceBackClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceBackClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
