/*
 * Forwards a debounced click on the detail screen's back view to RunDataDetailActivity.onClick,
 * passing the view so the activity can tell which one fired.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataDetailBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataDetailActivityBinding binding;
  final RunDataDetailActivity activity;

  RunDataDetailBackClickListener(RunDataDetailActivityBinding binding, RunDataDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
