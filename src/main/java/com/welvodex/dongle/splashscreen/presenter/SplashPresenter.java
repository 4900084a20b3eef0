/*
 * Starts the ad-list request through MatchApi and routes the reply to a SplashView. Each call
 * creates a fresh SplashCallback, which reads this presenter's view and context fields.
 */
package com.welvodex.dongle.splashscreen.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.splashscreen.view.SplashView;

public class SplashPresenter {

    Context context;

    SplashView view;

    private MatchApi requester;

    public SplashPresenter(Context context, SplashView view) {
        this.context = context;
        this.view = view;
        requester = new MatchApi(context);
    }

    public void requestSplash(int type) {
        requester.getAdList(new SplashCallback(SplashPresenter.this, context), type);
    }
}
