/*
 * Debounced listener on llContinue: ButterKnife's base class filters rapid repeat taps, then
 * doClick forwards the tapped view to RunOutDoorActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunOutDoorContinueClick extends butterknife.internal.DebouncingOnClickListener {
  final RunOutDoorActivityBinding binding;

  final RunOutDoorActivity activity;

  RunOutDoorContinueClick(RunOutDoorActivityBinding binding, RunOutDoorActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
