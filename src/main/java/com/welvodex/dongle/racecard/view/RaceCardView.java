/*
 * Callbacks for loading and saving race cards: progress display, status, a loaded card group, save
 * and update results, and several kinds of user messages.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.sports.model.RaceCard;

public interface RaceCardView {
    void showProgress(String text);

    void hideProgress();

    void setStatus(int status);

    void loadCardList(RaceCardGroup group);

    void onCardSaved(RaceCard savedCard);

    void onCardUpdated(RaceCard savedCard);

    void showMessage(String msg);

    void showError(String msg);

    void showDialog(String msg);

    void showInfo(String msg);
}
