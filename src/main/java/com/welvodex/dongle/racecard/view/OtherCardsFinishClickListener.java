package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class OtherCardsFinishClickListener extends a_2 {
  final OtherCardsActivityBinding binding;
  final OtherCardsActivity activity;

  OtherCardsFinishClickListener(OtherCardsActivityBinding aBinding, OtherCardsActivity theActivity) {
    binding = aBinding;
    activity = theActivity;
  }

  /**
   * A click on the left title layout closes the list through doFinish.
   */
  @Override
  public void a(View p0) {
    activity.doFinish();
  }
}
