package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the full view it receives unchanged to RunModeDistanceActivity.onClick.
 */
class RunModeDistanceFullClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceFullClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
