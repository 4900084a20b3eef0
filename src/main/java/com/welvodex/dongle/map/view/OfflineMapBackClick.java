package com.welvodex.dongle.map.view;

import android.view.View;

class OfflineMapBackClick extends butterknife.a.a_2 {
  final OfflineMapActivityBinder binding;

  final OfflineMapActivity activity;

  OfflineMapBackClick(OfflineMapActivityBinder binding, OfflineMapActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
