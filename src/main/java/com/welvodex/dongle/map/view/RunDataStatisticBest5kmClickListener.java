package com.welvodex.dongle.map.view;

import android.view.View;

class RunDataStatisticBest5kmClickListener extends butterknife.a.a_2 {
  final RunDataStatisticActivityBinding binding;
  final RunDataStatisticActivity activity;

  RunDataStatisticBest5kmClickListener(RunDataStatisticActivityBinding binding,
      RunDataStatisticActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The clicked view is ignored, and fastestTime5km runs.
   */
  @Override
  public void a(View p0) {
    activity.fastestTime5km();
  }
}
