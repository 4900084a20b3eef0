/*
 * Moves the user from a race detail screen to related screens. openSportsDetail asks MatchApi for
 * the match result and lets NavigatorCallback report it to the RaceDetailView. The other methods
 * build intents and start activities directly on the stored context. The context and view fields
 * are package-visible so the callback can reach them.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.sports.view.RaceDetailView;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.sports.view.SportsH5Activity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.view.MyScoreDetailActivity;

public class SportsNavigator {

    Context context;

    RaceDetailView view;

    private MatchApi requester;

    public SportsNavigator(Context context, RaceDetailView view) {
        this.context = context;
        this.view = view;
        requester = new MatchApi(context);
    }

    public void openSportsDetail(int sportsId) {
        requester.getMatchResult(
                new NavigatorCallback(SportsNavigator.this, context), sportsId);
    }


    public void openSportsH5(MatchInfo id) {
        Intent intent = new Intent(context, SportsH5Activity.class);
        intent.putExtra("sports_info", id);
        // This path always sets "sports_type" to 2 for SportsH5Activity to read.
        intent.putExtra("sports_type", 2);
        // No new-task flag is added, so starting the activity this way needs an Activity context.
        context.startActivity(intent);
    }

    public void openSignUpResult(String id) {
        Intent intent = new Intent(context, SignUpResultActivity.class);
        intent.putExtra("sign_id", id);
        context.startActivity(intent);
    }

    public void openH5(MatchInfo matchInfo) {
        // The match id is passed as a string, e.g. 42 becomes "42". The access token comes from the
        // stored login info.
        context.startActivity(H5Activity.createIntent(
                context, ZmApplication.getInstance().getLoginInfo().accessToken, "" + matchInfo.id));
    }

    public void openScoreDetail(String matchId) {
        Intent intent = new Intent(context, MyScoreDetailActivity.class);
        // Only the id is filled in on the MyScore sent as the "score" extra; its other fields keep
        // their defaults.
        MyScore score = new MyScore();
        score.id = matchId;
        intent.putExtra("score", score);
        context.startActivity(intent);
    }
}
