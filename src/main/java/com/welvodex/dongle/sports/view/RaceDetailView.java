/*
 * Callbacks for a screen that shows one race's details, an error message, and the end of loading.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.sports.model.MatchStatus;

public interface RaceDetailView {

    void hideProgress();

    void showError(String error);

    void showRaceDetail(MatchStatus status);

}
