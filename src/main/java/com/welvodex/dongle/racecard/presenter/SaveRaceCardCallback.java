package com.welvodex.dongle.racecard.presenter;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.racecard.view.RaceCardView;
import com.welvodex.dongle.sports.model.RaceCard;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the save-card reply. While the view is attached it hides progress, then either passes
 * the first card parsed from the data array to onCardSaved or shows a message. A failed request
 * shows the raw response string. A non-zero ret, an empty parsed list or any exception thrown
 * while parsing shows res_info instead.
 */
class SaveRaceCardCallback extends ReportingResponseHandler {
    final RaceCardsPresenter presenter;

    SaveRaceCardCallback(RaceCardsPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            view.showMessage(responseString);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            int ret = response.optInt("ret");
            String info = response.optString("res_info");
            // Here data is read as an array, unlike the list reply, where it is an object holding
            // the list.
            JSONArray arry = response.optJSONArray("data");
            if (ret == 0) {
                try {
                    List<RaceCard> cards = RaceCard.parseFromJArray(arry);
                    // Only the first card is used; e.g. a data array of two cards sends
                    // cards.get(0) to onCardSaved and ignores the second.
                    if (cards.size() > 0) {
                        view.onCardSaved(cards.get(0));
                    } else {
                        view.showMessage(info);
                    }
                } catch (Exception e) {
                    view.showMessage(info);
                }
            } else {
                view.showMessage(info);
            }
        }
    }
}
