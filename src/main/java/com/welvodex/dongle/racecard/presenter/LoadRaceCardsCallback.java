package com.welvodex.dongle.racecard.presenter;

import android.content.Context;



import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.racecard.view.RaceCardView;
import com.welvodex.dongle.sports.model.RaceCard;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the card-list reply into a RaceCardGroup for the presenter's view, doing nothing once the
 * view is detached. Progress is hidden on both outcomes, and a failed request shows the response
 * string in a dialog.
 */
class LoadRaceCardsCallback extends ReportingResponseHandler {
    final RaceCardsPresenter presenter;

    LoadRaceCardsCallback(RaceCardsPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            view.showDialog(responseString);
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
            JSONObject object = response.optJSONObject("data");
            // Success needs ret 0 (also the value when ret is absent) and a data object; otherwise
            // res_info is shown, and optString gives an empty string when it is missing.
            if (ret == 0 && object != null) {
                RaceCardGroup group = new RaceCardGroup();
                // The server's apply_card_limit is kept in the group's order field.
                group.order = object.optInt("apply_card_limit");
                JSONArray cardListJArray = object.optJSONArray("list");
                // Cards come from data.list, and the finished group reaches the view in one
                // loadCardList call.
                List<RaceCard> cards = RaceCard.parseFromJArray(cardListJArray);
                group.cards = cards;
                view.loadCardList(group);
            } else {
                view.showDialog(info);
            }
        }
    }
}
