/*
 * Deletes the card in a swiped row when its delete item, index 0, is tapped, by passing the card's
 * id to the presenter.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.sports.model.RaceCard;

class CardMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {
  final OtherCardsActivity activity;

  CardMenuItemClickListener(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
	  boolean result = false;
      if (index == 0) {
          // position indexes cardList.cards, which loadCardList sets from the same list it gives
          // the adapter, so rows and cards line up.
          RaceCard card = activity.cardList.cards.get(position);
          activity.presenter.deleteCard(card.id);
          result = true;
      }
      return result;
  }
}
