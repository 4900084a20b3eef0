/*
 * Handles the route-detail request RunDoneRoutePresenter sends when a run is not in the local
 * database. It shows the presenter's loading view on start. For a ret of 0, it hands the
 * data.route_data JSON string to parseRouteData together with a RouteLoadListener.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.R;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class RouteFetchCallback extends RequestJsonResponseHandler {

    final RunDoneRoutePresenter presenter;

    RouteFetchCallback(RunDoneRoutePresenter presenter, BaseRequest request) {
        super(request);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    /**
     * On a transport failure only the indicator is hidden; no message is shown.
     */
    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] e_2s, String response, Throwable
            throwable) {
        super.onFailure(statusCode, e_2s, response, throwable);
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] e_2s, JSONObject json) {
        super.onSuccess(i, e_2s, json);
        try {
            int code = json.getInt("ret");
            if (code == 0) {
                String route = json.getJSONObject("data").
                        getString("route_data");
                // Loading is not hidden here; it stays visible until the RouteLoadListener posts
                // its success or failure task to the UI thread.
                presenter.parseRouteData(route, new RouteLoadListener(this));
            } else {
                presenter.view.showLoadingMessage(json.getString("res_info"));
                presenter.view.hideLoading();
            }
        } catch (JSONException e) {
            // A missing ret, data or route_data key lands here and is reported with the parse_fail
            // string.
            presenter.view.showLoadingMessage(presenter.context.getString(R.string.parse_fail));
            presenter.view.hideLoading();
            e.printStackTrace();
        }
    }
}
