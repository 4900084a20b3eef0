/*
 * Receives race-card results for PhotoHandleActivity and copies the first card's email into the
 * activity, where it prefills the email dialog. A null or empty group leaves the previous email
 * unchanged. The progress callbacks are empty, so this load shows no indicator.
 */
package com.welvodex.dongle.picture.view;

import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.racecard.view.RaceCardCallbackAdapter;
import com.welvodex.dongle.sports.model.RaceCard;

class RaceCardCallback extends RaceCardCallbackAdapter {
    final PhotoHandleActivity activity;

    RaceCardCallback(PhotoHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadCardList(RaceCardGroup cardGroup) {
        super.loadCardList(cardGroup);
        if (cardGroup != null && cardGroup.cards != null && cardGroup.cards.size() > 0) {
            RaceCard card = cardGroup.cards.get(0);
            activity.email = card.email;
        }
    }

    @Override
    public void showProgress(String text) {

    }

    @Override
    public void hideProgress() {

    }
}
