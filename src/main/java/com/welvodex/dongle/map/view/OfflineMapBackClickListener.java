/*
 * Forwards a debounced click to OfflineMapActivity.onClick, passing the clicked view so the
 * activity can tell which view fired.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class OfflineMapBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final OfflineMapActivityBinder binding;
  final OfflineMapActivity activity;

  OfflineMapBackClickListener(OfflineMapActivityBinder binding, OfflineMapActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
