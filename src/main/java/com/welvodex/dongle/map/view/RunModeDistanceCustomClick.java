package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the custom-distance view unchanged to RunModeDistanceActivity.onClick, like the other
 * distance choices.
 */
class RunModeDistanceCustomClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistanceCustomClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
