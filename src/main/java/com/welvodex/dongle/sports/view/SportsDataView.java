/*
 * Callbacks for a screen listing match projects, with progress and message display.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.sports.model.MatchProject;

import java.util.List;

public interface SportsDataView {

    void showProgress();

    void showItems(List<MatchProject> matchProjects);

    void showMessage(String message);

}
