/*
 * Forwards debounced clicks to the activity's onClick; the ButterKnife base class suppresses
 * repeat taps arriving too close together before doClick runs.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;

class PhotoSelectSecondClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PhotoSelectBinder bindings;
  final PhotoSelectActivity activity;

  PhotoSelectSecondClickListener(PhotoSelectBinder bindings, PhotoSelectActivity activity) {
    this.bindings = bindings;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onClick(view);
  }
}
