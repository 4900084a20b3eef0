/*
 * Forwards debounced clicks to OtherCardsActivity.addCard and passes the clicked view along,
 * because addCard uses that view as the anchor for its popup menu.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;

class AddCardClickListener extends butterknife.internal.DebouncingOnClickListener {
  final OtherCardsActivityBinding unbinder;

  final OtherCardsActivity activity;

  AddCardClickListener(OtherCardsActivityBinding unbinder, OtherCardsActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.addCard(p);
  }
}
