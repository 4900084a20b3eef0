/*
 * Debounced click listener that OtherCardsActivityBinding attaches to the left title-bar layout;
 * each accepted click calls the activity's doFinish.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class OtherCardsFinishClickListener extends butterknife.internal.DebouncingOnClickListener {
  final OtherCardsActivityBinding binding;
  final OtherCardsActivity activity;

  OtherCardsFinishClickListener(OtherCardsActivityBinding aBinding, OtherCardsActivity theActivity) {
    binding = aBinding;
    activity = theActivity;
  }

  @Override
  public void doClick(View p0) {
    activity.doFinish();
  }
}
