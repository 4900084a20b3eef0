/*
 * Issues score-related MatchApi requests for a ScoreDataView held through a WeakReference, using
 * the application context rather than the view's. KeyCallback from loadSportsList obtains a key
 * and calls loadSportsKey, whose SportsDataCallback shows the score detail, so those two requests
 * run in that order. Callbacks read the view through getView, which yields null after detachView
 * or once the view has been collected.
 */
package com.welvodex.dongle.sports.presenter;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.sports.view.ScoreDataView;

import java.lang.ref.WeakReference;

public class SportsPresenter {

    private WeakReference<ScoreDataView> viewRef;

    private MatchApi requester;

    public SportsPresenter(ScoreDataView scoreDataView) {
        viewRef = new WeakReference<>(scoreDataView);

        requester = new MatchApi(ZmApplication.getInstance());
    }

    final ScoreDataView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void detachView() {
        if (getView() != null) {
            viewRef.clear();
        }
        // Nulling the reference makes getView return null from now on, including in callbacks
        // still waiting for a reply.
        viewRef = null;
    }


    public void loadSportsKey(final String key) {
        requester.verifyKey(
                new SportsDataCallback(SportsPresenter.this, ZmApplication.getInstance(), key), key);

    }

    public void submitSignUp(String ticket, String userName, String orderID, String machineID) {
        requester.verifyIdentity(
                new ScoreListCallback(SportsPresenter.this, ZmApplication.getInstance()),
                ticket,
                userName,
                orderID,
                machineID);
    }

    public void loadSportsList() {
        requester.getMatchCategories(new KeyCallback(SportsPresenter.this, ZmApplication.getInstance()));
    }
}
