/*
 * Forwards a debounced click on the start screen's iv_set icon to the activity's onClick, passing
 * the view so the activity can choose the action.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunStartSetClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunStartActivityBinding binding;
  final RunStartActivity activity;

  RunStartSetClickListener(RunStartActivityBinding binding, RunStartActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
