/*
 * Tracks type 0 when the add-card popup closes without a card type being chosen, so a plain
 * dismissal is recorded separately from adult or child picks.
 */
package com.welvodex.dongle.racecard.view;

import android.widget.PopupWindow;

import com.welvodex.dongle.util.EventTracker;

class PopupDismissListener implements PopupWindow.OnDismissListener {
  final OtherCardsActivity activity;

  PopupDismissListener(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    if (!activity.menuItemSelected) {
      EventTracker.trackAddRaceCardButton(activity, 0);
    }
  }
}
