/*
 * Calls reLoad on the statistics activity when the reload text is tapped. The debouncing base
 * class stops a quick double tap from reloading twice.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticReloadClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticReloadClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.reLoad();
  }
}
