/*
 * Applies presenter results to OtherCardsActivity. It shows the loading dialog, shows info and
 * dialog messages as toasts, removes deleted rows, and switches between the card list and the
 * empty view.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;
import android.widget.Toast;

import com.welvodex.dongle.model.RaceCardGroup;

class OtherCardsCallback extends RaceCardCallbackAdapter {
  final OtherCardsActivity activity;

  OtherCardsCallback(OtherCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showProgress(String msg) {
    // Outside touches cannot cancel the progress dialog.
    activity.loadingDialog.setCanceledOnTouchOutside(false);
    activity.loadingDialog.setTitle(msg);
    activity.loadingDialog.show();
  }

  @Override
  public void hideProgress() {
    activity.loadingDialog.dismiss();
  }

  @Override
  public void showInfo(String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showDialog(String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setStatus(int index) {
    super.setStatus(index);
    // index is the adapter position of the deleted card; when no cards remain, the empty view
    // replaces the list.
    activity.cardAdapter.removeCard(index);
    if (activity.cardAdapter.getCount() == 0) {
      activity.llEmpty.setVisibility(View.VISIBLE);
      activity.lvCards.setVisibility(View.GONE);
    }
  }

  @Override
  public void loadCardList(RaceCardGroup data) {
    super.loadCardList(data);
    if (data != null && data.cards != null) {
      // An empty result leaves the adapter and cardList unchanged and only swaps in the empty
      // view. A null result or null card list only makes the empty view visible.
      if (data.cards.isEmpty()) {
        activity.llEmpty.setVisibility(View.VISIBLE);
        activity.lvCards.setVisibility(View.GONE);
      } else {
        activity.llEmpty.setVisibility(View.GONE);
        activity.lvCards.setVisibility(View.VISIBLE);
        activity.cardAdapter.setCards(data.cards);
        activity.cardList = data;
      }
    } else {
      activity.setEmptyState(true);
    }
  }
}
