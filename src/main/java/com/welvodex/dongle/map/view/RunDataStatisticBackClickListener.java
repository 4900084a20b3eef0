/*
 * Sends a debounced click on the statistics back view to backButtonPress. The view argument is
 * dropped because that method takes none.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBackClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.backButtonPress();
  }
}
