/*
 * Reports the result of SportsNavigator.openSportsDetail to its RaceDetailView. A zero "result"
 * has its "data" object parsed by MatchStatus.parse and shown with showRaceDetail. Any other code,
 * or a parse failure, becomes an error text from ResponseMessages. onFinish hides the progress
 * indicator after either outcome.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.sports.model.MatchStatus;

import org.json.JSONException;
import org.json.JSONObject;

class NavigatorCallback extends ReportingResponseHandler {

    final SportsNavigator navigator;

    public NavigatorCallback(SportsNavigator navigator, Context context) {
        super(context);
        this.navigator = navigator;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        navigator.view.hideProgress();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        navigator.view.showError(ResponseMessages.getErrorMessage(navigator.context, errorResponse));
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws if "result" is missing or not numeric; the catch then builds the
            // message from the same response.
            int ret = response.getInt("result");
            if (ret == 0) {
                // optJSONObject yields null when "data" is absent, and that null goes to
                // MatchStatus.parse unchanged.
                JSONObject data = response.optJSONObject("data");
                MatchStatus status = MatchStatus.parse(data);
                navigator.view.showRaceDetail(status);
            } else {
                navigator.view.showError(ResponseMessages.getErrorMessage(navigator.context, response));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            navigator.view.showError(ResponseMessages.getErrorMessage(navigator.context, response));
        }
    }
}
