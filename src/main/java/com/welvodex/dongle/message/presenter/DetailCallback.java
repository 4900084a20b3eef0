/*
 * Turns the server reply for a single message into a Notice and hands it to the detail view. Only
 * a ret of 0 with a non-empty data array reaches the view, and only the first element of that
 * array is used.
 */
package com.welvodex.dongle.message.presenter;

import android.content.Context;



import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailCallback extends ReportingResponseHandler {

    final DetailPresenter presenter;

    public DetailCallback(DetailPresenter presenter,Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);

        // A missing ret or data key, or a non-object element, throws JSONException, which is
        // logged here and leaves the view unchanged.
        try {
            int code = response.getInt("ret");
            if (code == 0) {
                JSONArray data = response.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    Notice notice = Notice.fromJson((JSONObject) data.get(0));
                    presenter.view.showNotice(notice);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
