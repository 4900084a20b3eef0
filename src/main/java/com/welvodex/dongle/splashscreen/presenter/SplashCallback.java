/*
 * Turns the ad-list reply into calls on the presenter's view. onSuccess parses a zero "ret" into
 * AdInfo objects for showData, turns other codes into an error message, and onFinish hides the
 * progress indicator. Each override first lets the ReportingResponseHandler base run its own
 * handling, then touches the view.
 */
package com.welvodex.dongle.splashscreen.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.network.ReportingResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashCallback extends ReportingResponseHandler {

    /**
     * Reads the presenter's package-visible view and context fields; SplashPresenter creates a new
     * callback for each request.
     */
    final SplashPresenter presenter;

    public SplashCallback(SplashPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        presenter.view.showError(response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws JSONException when "ret" is missing or not numeric, and getJSONArray
            // does the same for a missing "data"; both end in the catch, which shows the
            // data-abnormal string.
            int ret = response.getInt("ret");
            if (ret == 0) {
                JSONArray array = response.getJSONArray("data");
                List<AdInfo> adList = AdInfo.fromJsonArray(array);
                presenter.view.showData(adList);
            } else {
                presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showError(presenter.context.getString(R.string.wl_data_abnormal));
        }

    }
}
