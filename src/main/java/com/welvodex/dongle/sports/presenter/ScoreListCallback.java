/*
 * Handles the reply to SportsPresenter.submitSignUp. A zero "result" becomes a MyScore list built
 * from data.record_info and passed to showScores on the view. A non-zero code shows the server's
 * "res_info", a missing or malformed field shows the request-exception string, and a network
 * failure passes the raw body to showError. The view is read through the presenter's weak
 * reference and skipped once it is gone.
 */
package com.welvodex.dongle.sports.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.userinfo.model.MyScore;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取我的成绩列表
 */
class ScoreListCallback extends ReportingResponseHandler {

    final SportsPresenter presenter;

    ScoreListCallback(SportsPresenter presenter, Context context) {
        super(context);

        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        if (presenter.getView() != null) {
            presenter.getView().showError(response);
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (presenter.getView() != null) {
            try {
                // optString gives "" when "result" is absent, so parseInt throws; the catch
                // handles that and any other exception thrown in this block.
                if (Integer.parseInt(response.optString("result")) == 0) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    if (jsonObject != null) {//成绩列表集合
                        // optJSONArray returns null when "record_info" is missing or not an array,
                        // and that null is handed to MyScore.parseJsonArray.
                        ArrayList<MyScore> myScores = MyScore.parseJsonArray(jsonObject.optJSONArray("record_info"));
                        presenter.getView().showScores(myScores);
                    } else {
                        presenter.getView().showError(ZmApplication.getInstance().getString(R.string.server_busy));
                    }

                } else {
                    presenter.getView().showError(response.optString("res_info"));
                }

            } catch (Exception e) {
                presenter.getView().showError(ZmApplication.getInstance().getString(R.string.request_exception));
            }
        }
    }
}
