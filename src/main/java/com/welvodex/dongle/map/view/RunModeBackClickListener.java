/*
 * Forwards a debounced click on the run-mode back icon to the activity's onClick, dropping rapid
 * repeat taps.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunModeBackClickListener extends DebouncingOnClickListener {
  final RunModeActivityBinder binder;

  final RunModeActivity activity;

  RunModeBackClickListener(RunModeActivityBinder binder, RunModeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
