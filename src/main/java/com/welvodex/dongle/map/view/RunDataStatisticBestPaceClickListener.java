/*
 * Calls fastestPaceClick on the statistics activity when the best-pace row is clicked. The clicked
 * view is not forwarded, and repeat taps are debounced by the base class.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBestPaceClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBestPaceClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.fastestPaceClick();
  }
}
