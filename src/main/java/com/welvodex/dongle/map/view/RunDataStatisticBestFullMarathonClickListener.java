/*
 * Calls fastestTimeFullMarathon on the statistics activity when the full-marathon best-time row is
 * clicked. The clicked view is dropped, and the click is debounced by the base class.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBestFullMarathonClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBestFullMarathonClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.fastestTimeFullMarathon();
  }
}
