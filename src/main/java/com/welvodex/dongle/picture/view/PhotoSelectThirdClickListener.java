/*
 * Debounced ButterKnife click listener that hands each accepted click to the activity's onClick,
 * keeping the binder reference without using it.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;

class PhotoSelectThirdClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PhotoSelectBinder bindings;
  final PhotoSelectActivity activity;

  PhotoSelectThirdClickListener(PhotoSelectBinder bindings, PhotoSelectActivity activity) {
    this.bindings = bindings;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onClick(view);
  }
}
