/*
 * Callbacks for a paged race list screen: progress on and off, the card groups to show, messages,
 * errors, and which page is shown.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.sports.model.CardGroup;

import java.util.List;

public interface RaceListView {

    void showProgress();

    void showRaces(List<CardGroup> cardGroups);

    void showMessage(String message);

    void hideProgress();

    void showError(String err);

    void showPage(int page);

}
