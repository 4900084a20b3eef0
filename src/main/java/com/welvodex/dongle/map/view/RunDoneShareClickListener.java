/*
 * Calls doShare on the run result activity when the iv_set icon is clicked. The view itself is not
 * passed on, and rapid repeats are debounced.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDoneShareClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDoneActivityBinding binding;
  final RunDoneActivity activity;

  RunDoneShareClickListener(RunDoneActivityBinding binding, RunDoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.doShare();
  }
}
