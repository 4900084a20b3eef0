package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the half view it receives unchanged to RunModeDistanceActivity.onClick.
 */
class RunModeDistanceHalfClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceHalfClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
