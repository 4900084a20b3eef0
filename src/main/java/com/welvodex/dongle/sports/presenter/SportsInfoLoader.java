/*
 * Loads a match's project list for a SportsDataView by handing the match id to
 * MatchApi.getMatchDetail with a new SportsInfoCallback. That callback shows progress and reports
 * items or messages through this loader's view.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.sports.view.SportsDataView;

public class SportsInfoLoader {
    private Context context;
    private MatchApi requester;
    SportsDataView view;

    public SportsInfoLoader(Context context, SportsDataView view) {
        this.context = context;
        this.view = view;

        requester = new MatchApi(context);
    }

    public void loadSportsInfo(String matchId) {
        requester.getMatchDetail(new SportsInfoCallback(SportsInfoLoader.this, context), matchId);
    }
}
