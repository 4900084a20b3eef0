/*
 * Posts to /medal/my_medals, keeps the request handle so it can be cancelled, and gives the
 * attached view either the parsed category list or an error text. attachView must come before
 * loadMyMedals for results to arrive. detachView cancels the request and drops the view, and each
 * callback checks the view, so a response after detach is ignored. Only a ret of 0 counts as
 * success.
 */
package com.welvodex.dongle.medal.presenter;

import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.medal.model.MedalCategory;
import com.welvodex.dongle.medal.view.MyMedalsView;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads the user's medals by category from /medal/my_medals.
 */
public class MedalPresenter {
    private MyMedalsView view;
    /**
     * Only the latest request is held: a second load overwrites the handle, so cancelRequest
     * cancels only the newest one.
     */
    private com.loopj.android.http.RequestHandle request;

    public void attachView(MyMedalsView view) {
        this.view = view;
    }

    public void detachView() {
        cancelRequest();
        view = null;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel(true);
            request = null;
        }
    }

    public void loadMyMedals() {
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(
                new TreeMap<String, String>(), ZmApplication.getInstance());
        request = NetworkHttpClient.getInstance().post(ApiConfig.baseUrl + "/medal/my_medals", params,
                new ReportingResponseHandler(ZmApplication.getInstance()) {
                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        // Every failure, whatever its status code, shows the same disconnected
                        // text.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (view != null) {
                            view.onGetMedalsFailed(ZmApplication.getInstance().getString(R.string.net_disconnect));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (view == null) {
                            return;
                        }
                        // With the -1 default, a body without ret is treated as an error, and the
                        // view gets the text ResponseMessages derives from the response.
                        if (response.optInt("ret", -1) != 0) {
                            view.onGetMedalsFailed(ResponseMessages.getErrorMessage(ZmApplication.getInstance(), response));
                            return;
                        }
                        List<MedalCategory> categories = new ArrayList<>();
                        JSONArray data = response.optJSONArray("data");
                        // A missing data array yields an empty list, which is still passed to
                        // onGetMedalsSuccess. Entries that are not objects are skipped.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            if (item != null) {
                                categories.add(MedalCategory.fromJson(item));
                            }
                        }
                        view.onGetMedalsSuccess(categories);
                    }
                });
    }
}
