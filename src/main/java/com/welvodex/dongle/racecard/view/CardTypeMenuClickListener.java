/*
 * Handles a choice in the add-card popup. It records that a choice was made, closes the popup,
 * tracks the card type and opens CardEditActivity for that type.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.EventTracker;

class CardTypeMenuClickListener implements View.OnClickListener {
  final OtherCardsActivity activity;

  CardTypeMenuClickListener(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
	  // This is set before dismiss so that PopupDismissListener does not also track a dismissal
	  // without a choice.
	  activity.menuItemSelected = true;
      activity.popupMenu.dismiss();
      // 1: 成人, 2: 儿童
      int type = 1;
      // Any view other than the adult item gives type 2.
      if (v.getId() != R.id.tv_adult) {
          type = 2;
      }
      EventTracker.trackAddRaceCardButton(activity, type);
      activity.startActivity(CardEditActivity.createIntentByType(activity, type));
  }
}
