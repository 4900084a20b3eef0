/*
 * Forwards a debounced click on the start screen's back icon to RunStartActivity.onClick with the
 * view, which lets the activity tell its sources apart.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunStartBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunStartActivityBinding binding;
  final RunStartActivity activity;

  RunStartBackClickListener(RunStartActivityBinding binding, RunStartActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
