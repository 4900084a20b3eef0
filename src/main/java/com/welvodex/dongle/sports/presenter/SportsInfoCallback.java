/*
 * Delivers the reply to SportsInfoLoader.loadSportsInfo to a SportsDataView. onStart shows
 * progress, a zero "ret" turns the "data" array into MatchProject items for showItems, and every
 * other outcome ends in showMessage. Error texts come from
 * ResponseMessages.getErrorMessageWithNetCheck. It is applied to the JSON error body on failure,
 * or to the response itself on a non-zero code or a parse error.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.sports.model.MatchProject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SportsInfoCallback extends ReportingResponseHandler {

    final SportsInfoLoader loader;

    public SportsInfoCallback(SportsInfoLoader loader, Context context) {
        super(context);

        this.loader = loader;
    }

    @Override
    public void onStart() {
        super.onStart();
        loader.view.showProgress();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        loader.view.showMessage(ResponseMessages.getErrorMessageWithNetCheck(errorResponse));
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A missing or non-numeric "ret" throws here and is reported through the catch with
            // the same message helper.
            int ret = response.getInt("ret");
            if (ret == 0) {
                // optJSONArray yields null for a missing "data", which is passed as is to
                // MatchProject.parseList.
                JSONArray array = response.optJSONArray("data");
                List<MatchProject> result = MatchProject.parseList(array);
                loader.view.showItems(result);
            } else {
                loader.view.showMessage(ResponseMessages.getErrorMessageWithNetCheck(response));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            loader.view.showMessage(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
