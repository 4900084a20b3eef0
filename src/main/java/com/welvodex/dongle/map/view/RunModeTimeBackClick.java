/*
 * Debounced listener on the back button of the run-time screen: ButterKnife's base class filters
 * rapid repeat taps, then doClick forwards to RunModeTimeActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunModeTimeBackClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeTimeActivityBinding binding;

  final RunModeTimeActivity activity;

  RunModeTimeBackClick(RunModeTimeActivityBinding binding, RunModeTimeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
