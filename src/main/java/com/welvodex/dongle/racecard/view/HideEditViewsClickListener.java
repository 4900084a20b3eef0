/*
 * Forwards debounced clicks on the edit overlay to CardEditActivity.hideEditViews, so repeated
 * taps on the overlay hide the edit views only once.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;

class HideEditViewsClickListener extends butterknife.internal.DebouncingOnClickListener {
  final CardEditActivityUnbinder unbinder;

  final CardEditActivity activity;

  HideEditViewsClickListener(CardEditActivityUnbinder unbinder, CardEditActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.hideEditViews();
  }
}
