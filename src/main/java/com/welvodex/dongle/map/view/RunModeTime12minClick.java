/*
 * Debounced listener on the 12 min row of the run-time screen: ButterKnife's base class filters
 * rapid repeat taps, then doClick forwards the view to RunModeTimeActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunModeTime12minClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeTimeActivityBinding binding;

  final RunModeTimeActivity activity;

  RunModeTime12minClick(RunModeTimeActivityBinding binding, RunModeTimeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
