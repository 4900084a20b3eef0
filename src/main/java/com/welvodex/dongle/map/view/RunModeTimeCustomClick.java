/*
 * Debounced listener on the custom-time row: ButterKnife's base class filters rapid repeat taps,
 * then doClick forwards the tapped view to RunModeTimeActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunModeTimeCustomClick extends butterknife.internal.DebouncingOnClickListener {
  final RunModeTimeActivityBinding binding;

  final RunModeTimeActivity activity;

  RunModeTimeCustomClick(RunModeTimeActivityBinding binding, RunModeTimeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
