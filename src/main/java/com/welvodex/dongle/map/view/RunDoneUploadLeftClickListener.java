/*
 * Forwards a debounced click on the left text to the activity's onClick. The debouncing base drops
 * taps that arrive in quick succession.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunDoneUploadLeftClickListener extends DebouncingOnClickListener {
  final RunDoneUploadActivityBinder binder;

  final RunDoneUploadActivity activity;

  RunDoneUploadLeftClickListener(RunDoneUploadActivityBinder binder,
      RunDoneUploadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
