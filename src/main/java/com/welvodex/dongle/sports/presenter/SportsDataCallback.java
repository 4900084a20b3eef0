/*
 * Handles the reply to SportsPresenter.loadSportsKey and keeps the key that was sent so the view
 * gets it back with the result. A "result" of 0 with a "data" string shows the score detail, and a
 * zero result without data shows the server-busy notice. Other codes show "res_info". Nothing is
 * shown once the presenter's view is gone.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONObject;

class SportsDataCallback extends ReportingResponseHandler {

    final SportsPresenter presenter;

    final String sportsKey;

    SportsDataCallback(SportsPresenter presenter, Context context, String sportsKey) {
        super(context);

        this.presenter = presenter;
        this.sportsKey = sportsKey;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        if (presenter.getView() != null) {
            presenter.getView().showNotice(response);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (presenter.getView() != null) {
            // The fallback of -1 sends a reply without "result" down the non-zero branch instead
            // of counting it as success.
            if (response.optInt("result", -1) == 0) {
                String result = response.optString("data", null);

                if (result != null) {
                    presenter.getView().showScoreDetail(sportsKey,result);
                } else {
                    presenter.getView().showNotice(ZmApplication.getInstance().getString(R.string.server_busy));
                }
            } else {
                presenter.getView().showNotice(response.optString("res_info"));
            }
        }
    }
}
