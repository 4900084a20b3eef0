/*
 * Routes race-card loading events to the people-select activity: progress toggles its loading
 * dialog, and a loaded card group fills its card list. The limit hint is shown as a toast rather
 * than a dialog.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.racecard.view.RaceCardCallbackAdapter;
import com.welvodex.dongle.util.AppUtils;

class RacePeopleSelectCallback extends RaceCardCallbackAdapter {
    final RacePeoPleSelectActivity activity;

    RacePeopleSelectCallback(RacePeoPleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void loadCardList(RaceCardGroup cardGroup) {
        // The group's order value becomes the activity's maximum card count.
        activity.maxCardCount = cardGroup.order;
        // The list is cleared and refilled in place, so the adapter keeps the same list object,
        // and it is told to redraw afterwards.
        activity.cards.clear();
        activity.cards.addAll(cardGroup.cards);
        activity.cardAdapter.notifyDataSetChanged();
        // The add button only becomes clickable once a card list has loaded.
        activity.layoutAdd.setClickable(true);
    }

    @Override
    public void showProgress(String hint) {
        activity.loadingDialog.show();
    }

    @Override
    public void showDialog(String signUpPeopleLimitHint) {
        AppUtils.showToast(activity, signUpPeopleLimitHint);
    }
}
