/*
 * Passes a debounced click on the run result back icon to RunDoneActivity.onClick, along with the
 * clicked view.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDoneBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDoneActivityBinding binding;
  final RunDoneActivity activity;

  RunDoneBackClickListener(RunDoneActivityBinding binding, RunDoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
