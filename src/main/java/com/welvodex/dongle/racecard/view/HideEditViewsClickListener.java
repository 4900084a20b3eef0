package com.welvodex.dongle.racecard.view;

import android.view.View;

/**
 * Forwards clicks to hideEditViews.
 */
class HideEditViewsClickListener extends butterknife.a.a_2 {
  final CardEditActivityUnbinder unbinder;

  final CardEditActivity activity;

  HideEditViewsClickListener(CardEditActivityUnbinder unbinder, CardEditActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void a(View p) {
    activity.hideEditViews();
  }
}
