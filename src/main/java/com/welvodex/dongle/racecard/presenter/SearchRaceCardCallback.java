package com.welvodex.dongle.racecard.presenter;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.racecard.view.RaceCardView;
import com.welvodex.dongle.sports.model.RaceCard;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the card query reply from searchCards, updating the view only while it is attached.
 * Every path hides progress first. Ret 0 with at least one parsed card calls onCardUpdated with
 * the first card. Every other outcome goes to showError, with the response string on request
 * failure and res_info otherwise.
 */
class SearchRaceCardCallback extends ReportingResponseHandler {
    final RaceCardsPresenter presenter;

    SearchRaceCardCallback(RaceCardsPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            view.showError(responseString);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            // optInt returns 0 for a missing ret, so such a body takes the success branch.
            int ret = response.optInt("ret");
            String info = response.optString("res_info");
            JSONArray arry = response.optJSONArray("data");
            if (ret == 0) {

                List<RaceCard> cards = RaceCard.parseFromJArray(arry);
                // Only the first parsed card is passed on; an empty list is reported with
                // res_info.
                if (cards.size() > 0) {
                    view.onCardUpdated(cards.get(0));
                } else {
                    view.showError(info);
                }
            } else {
                view.showError(info);
            }
        }
    }
}
