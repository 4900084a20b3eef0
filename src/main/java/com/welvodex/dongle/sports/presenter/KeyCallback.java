/*
 * Handles the reply to SportsPresenter.loadSportsList. A zero "result" whose "data" object holds a
 * "key" chains into presenter.loadSportsKey with that key; every other outcome becomes a notice on
 * the view. Each branch first checks that the presenter's weakly held view still exists, so a
 * reply that arrives after detachView updates nothing on screen.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONObject;

class KeyCallback extends ReportingResponseHandler {

    final SportsPresenter presenter;

    KeyCallback(SportsPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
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
            try {
                // optString returns "" when "result" is absent; parseInt then throws
                // NumberFormatException, and the catch turns it into the request-exception notice.
                if (Integer.parseInt(response.optString("result")) == 0) {
                    // getJSONObject throws when "data" is absent or is not an object, which also
                    // lands in the catch.
                    JSONObject jsonObject = response.getJSONObject("data");
                    if (jsonObject != null) {
                        // The null fallback makes a missing "key" detectable here and routes it to
                        // the server-busy notice.
                        String key = jsonObject.optString("key", null);
                        if (key != null) {
                            presenter.loadSportsKey(key);
                        } else {
                            presenter.getView().showNotice(ZmApplication.getInstance().getString(R.string.server_busy));
                        }
                    } else {
                        presenter.getView().showNotice(ZmApplication.getInstance().getString(R.string.server_busy));
                    }
                } else {
                    presenter.getView().showNotice(response.optString("res_info"));
                }
            } catch (Exception e) {
                presenter.getView().showNotice(ZmApplication.getInstance().getString(R.string.request_exception));
            }
        }
    }
}
