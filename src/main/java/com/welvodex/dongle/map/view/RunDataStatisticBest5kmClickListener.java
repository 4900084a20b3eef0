/*
 * Calls fastestTime5km on the statistics activity when the 5 km best-time row is clicked. The
 * clicked view is not passed on, and repeat clicks are debounced.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBest5kmClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBest5kmClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.fastestTime5km();
  }
}
