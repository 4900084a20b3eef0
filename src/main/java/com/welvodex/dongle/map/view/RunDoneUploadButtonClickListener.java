/*
 * Forwards a debounced click on the upload button to the activity's onClick, which tells views
 * apart by the clicked view. Butter Knife's debouncing base drops rapid repeat taps.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunDoneUploadButtonClickListener extends DebouncingOnClickListener {
  final RunDoneUploadActivityBinder binder;

  final RunDoneUploadActivity activity;

  RunDoneUploadButtonClickListener(RunDoneUploadActivityBinder binder,
      RunDoneUploadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
