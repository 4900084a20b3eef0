/*
 * Forwards a debounced click on the distance-run row to the activity's onClick, dropping rapid
 * repeat taps.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunModeDistanceClickListener extends DebouncingOnClickListener {
  final RunModeActivityBinder binder;

  final RunModeActivity activity;

  RunModeDistanceClickListener(RunModeActivityBinder binder, RunModeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
