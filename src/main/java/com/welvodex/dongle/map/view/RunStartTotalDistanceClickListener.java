/*
 * Calls the activity's no-argument onClick overload when the total distance text is tapped, while
 * its sibling listeners pass the view.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class RunStartTotalDistanceClickListener extends butterknife.internal.DebouncingOnClickListener {
  final RunStartActivityBinding binding;
  final RunStartActivity activity;

  RunStartTotalDistanceClickListener(RunStartActivityBinding binding, RunStartActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick();
  }
}
