/*
 * Requests one sign-up record for a UserInfoView by passing the sign id to MatchApi.cancelSignUp
 * with a fresh SportsDetailCallback. That callback reports loading, the parsed record or a failure
 * back through this loader's view.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.sports.view.UserInfoView;

public class SportsDetailLoader {
    private Context context;

    private MatchApi requester;

    UserInfoView view;

    public SportsDetailLoader(Context context, UserInfoView view) {
        this.context = context;
        this.view = view;

        requester = new MatchApi(context);
    }

    public void loadDetail(String signId) {
        requester.cancelSignUp(new SportsDetailCallback(SportsDetailLoader.this, context), signId);
    }
}
