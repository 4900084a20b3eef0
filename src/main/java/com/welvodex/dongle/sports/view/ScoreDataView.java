/*
 * Callbacks for a score screen: the score list, errors, opening a named detail URL, and notices.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.userinfo.model.MyScore;

import java.util.ArrayList;

public interface ScoreDataView {

    void showScores(ArrayList<MyScore> myScores);

    void showError(String error);

    void showScoreDetail(String name, String detailUrl);

    void showNotice(String notice);

}
