package com.welvodex.dongle.racecard.presenter;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.racecard.view.RaceCardView;

import org.json.JSONObject;

/**
 * Handles the delete-card reply for RaceCardsPresenter, acting only while the view is still
 * attached. Both outcomes hide the progress shown by deleteCard. A reply with ret 0 calls
 * setStatus with the card id captured at construction; a non-zero ret shows res_info, and a failed
 * request shows the raw response string.
 */
class DeleteRaceCardCallback extends ReportingResponseHandler {

    final RaceCardsPresenter presenter;
    /**
     * Kept because the reply body is not read for an id; it tells the view which card the result
     * belongs to.
     */
    final int cardId;

    DeleteRaceCardCallback(RaceCardsPresenter presenter, Context context, int cardId) {
        super(context);
        this.presenter = presenter;
        this.cardId = cardId;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            view.showInfo(responseString);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (presenter.isViewAttached()) {
            RaceCardView view = presenter.getView();
            view.hideProgress();
            // optInt gives 0 when ret is missing, so a body without ret takes the success branch.
            int ret = response.optInt("ret");
            String info = response.optString("res_info");
            if (ret == 0) {
                view.setStatus(cardId);
            } else {
                view.showInfo(info);
            }
        }
    }
}
