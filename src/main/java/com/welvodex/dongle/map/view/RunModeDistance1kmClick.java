/*
 * Debounced listener on the 1 km row of the run-distance screen: ButterKnife's base class filters
 * rapid repeat taps, then doClick forwards the tapped view to RunModeDistanceActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunModeDistance1kmClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeDistanceActivityBinding binding;

  final RunModeDistanceActivity activity;

  RunModeDistance1kmClick(RunModeDistanceActivityBinding binding, RunModeDistanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
