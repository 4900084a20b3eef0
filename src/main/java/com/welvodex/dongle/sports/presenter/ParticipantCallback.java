/*
 * Receives the participant-group reply for SignUpLoader.loadParticipants. It hides the progress
 * shown by that call before updating the RaceListView. Groups are shown only when "ret" is 0 and
 * "data" is a non-empty array parsed by CardGroup.parseList; otherwise the server's "res_info"
 * text is shown.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.sports.model.CardGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ParticipantCallback extends ReportingResponseHandler {

    final SignUpLoader loader;

    ParticipantCallback(SignUpLoader loader, Context context) {
        super(context);
        this.loader = loader;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        loader.view.hideProgress();
        loader.view.showMessage(response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        loader.view.hideProgress();

        super.onSuccess(statusCode, headers, response);

        // optInt returns 0 when "ret" is missing, so such a reply still counts as success if
        // "data" holds groups.
        int ret = response.optInt("ret");
        String message = response.optString("res_info");
        JSONArray raceGroups = response.optJSONArray("data");

        if (ret == 0 && raceGroups != null && raceGroups.length() > 0) {
            List<CardGroup> result = CardGroup.parseList(raceGroups);
            loader.view.showRaces(result);
        } else {
            loader.view.showMessage(message);
        }
    }
}
