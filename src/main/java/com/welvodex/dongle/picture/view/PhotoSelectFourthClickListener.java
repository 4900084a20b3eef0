/*
 * Debounced click listener: the ButterKnife base class filters quick repeat taps, and doClick
 * passes each accepted click straight to the activity's onClick.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;

class PhotoSelectFourthClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PhotoSelectBinder bindings;
  final PhotoSelectActivity activity;

  PhotoSelectFourthClickListener(PhotoSelectBinder bindings, PhotoSelectActivity activity) {
    this.bindings = bindings;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onClick(view);
  }
}
