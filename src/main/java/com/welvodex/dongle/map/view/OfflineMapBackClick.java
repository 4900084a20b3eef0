/*
 * Debounced click handler for the offline map screen: ButterKnife's base class filters rapid
 * repeat taps, then doClick hands the tapped view to OfflineMapActivity.onClick.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

class OfflineMapBackClick extends butterknife.internal.DebouncingOnClickListener {
  final OfflineMapActivityBinder binding;

  final OfflineMapActivity activity;

  OfflineMapBackClick(OfflineMapActivityBinder binding, OfflineMapActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
