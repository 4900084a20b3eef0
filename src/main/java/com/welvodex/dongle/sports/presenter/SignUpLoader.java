/*
 * Starts sign-up and participant requests through MatchApi for a RaceListView, showing progress
 * first. Each call creates its own callback, which hides that progress and reads this loader's
 * view field.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.sports.view.RaceListView;

public class SignUpLoader {
    private Context context;

    private MatchApi requester;

    RaceListView view;

    public SignUpLoader(Context context, RaceListView view) {
        this.context = context;
        this.view = view;

        requester = new MatchApi(context);
    }

    /**
     * The three strings are forwarded to MatchApi unchanged and in this order; loadParticipants
     * does the same for its request.
     */
    public void submit(String cardNumbers, String raceId, String addressId) {
        view.showProgress();

        requester.signMatch(new SignUpCallback(SignUpLoader.this, context), cardNumbers, raceId, addressId);
    }

    public void loadParticipants(String cardNumbers, String raceId, String addressId) {
        view.showProgress();

        requester.applyMatch(new ParticipantCallback(SignUpLoader.this, context), cardNumbers, raceId, addressId);
    }
}
