/*
 * Calls farthestDistanceClick on the statistics activity when the best-distance row is clicked.
 * The base class debounces the click, and the clicked view is not passed on.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBestDistanceClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBestDistanceClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.farthestDistanceClick();
  }
}
