/*
 * Click listener whose ButterKnife base class drops rapid repeat clicks, then forwards each
 * accepted click to the activity's onClick; the stored binder is not used here.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;

class PhotoSelectFirstClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PhotoSelectBinder bindings;
  final PhotoSelectActivity activity;

  PhotoSelectFirstClickListener(PhotoSelectBinder bindings, PhotoSelectActivity activity) {
    this.bindings = bindings;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onClick(view);
  }
}
