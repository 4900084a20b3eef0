package com.welvodex.dongle.map.view;

import android.view.View;

/**
 * Passes the ivSet view it receives unchanged to RunOutDoorActivity.onClick.
 */
class RunOutDoorSetClick extends butterknife.a.a_2 {
  final RunOutDoorActivityBinding binding;

  final RunOutDoorActivity activity;

  RunOutDoorSetClick(RunOutDoorActivityBinding binding, RunOutDoorActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
