/*
 * Forwards a debounced click on the settings back icon to the activity's onClick. The debouncing
 * base drops rapid repeat taps.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunMapSetBackClickListener extends DebouncingOnClickListener {
  final RunMapSetActivityBinder binder;

  final RunMapSetActivity activity;

  RunMapSetBackClickListener(RunMapSetActivityBinder binder,
      RunMapSetActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
