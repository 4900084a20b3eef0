/*
 * Forwards a debounced click on the history back icon to the activity's onClick. The debouncing
 * base drops repeat taps that arrive quickly.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunHistoryBackClickListener extends DebouncingOnClickListener {
  final RunHistoryActivityBinder binder;

  final RunHistoryActivity activity;

  RunHistoryBackClickListener(RunHistoryActivityBinder binder,
      RunHistoryActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
