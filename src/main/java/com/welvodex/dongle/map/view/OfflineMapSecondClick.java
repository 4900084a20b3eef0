package com.welvodex.dongle.map.view;

import android.view.View;

class OfflineMapSecondClick extends butterknife.a.a_2 {
  final OfflineMapActivityBinder binding;

  final OfflineMapActivity activity;

  OfflineMapSecondClick(OfflineMapActivityBinder binding, OfflineMapActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
