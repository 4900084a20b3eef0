/*
 * Handles the HTTP response to a route delete request for a RunHistoryPresenter. onStart shows
 * loading. A transport failure hides loading, reloads through onLoadMore, records a failed delete
 * event and shows a network-error toast. On success the JSON field "ret" decides the outcome: 0
 * calls uploadRecord(true, routeId), records success and shows the success toast. Any other value
 * records failure and shows the server's "res_info" text.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.R;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

class RouteDeleteResponseHandler extends RequestJsonResponseHandler {
    final RunHistoryPresenter owner;
    /**
     * Id of the route being deleted; it is passed to uploadRecord only after the server returns
     * ret 0.
     */
    private long routeId;

    public RouteDeleteResponseHandler(final RunHistoryPresenter runHistoryPresenter, final BaseRequest baseRequest, final long routeId) {
        super(baseRequest);
        this.owner = runHistoryPresenter;
        this.routeId = routeId;
    }

    @Override
    public void onFailure(final int statusCode, final cz.msebera.android.httpclient.Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.owner.view.hideLoading();
        this.owner.view.onLoadMore();
        EventTracker.trackRunResultOperate(this.owner.context, this.owner.context.getString(R.string.delete), false);
        AppUtils.showToast(this.owner.context, this.owner.context.getString(R.string.net_error));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.owner.view.showLoading();
    }

    @Override
    public void onSuccess(final int statusCode, final cz.msebera.android.httpclient.Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        this.owner.view.hideLoading();
        try {
            // A missing "ret" key, or a missing "res_info" key on the error path, throws
            // JSONException. The catch below records a failed event but shows no toast.
            if (jsonObject.getInt("ret") == 0) {
                this.owner.uploadRecord(true, this.routeId);
                EventTracker.trackRunResultOperate(this.owner.context, this.owner.context.getString(R.string.delete), true);
                AppUtils.showToast(this.owner.context, this.owner.context.getString(R.string.delete_success));
            } else {
                EventTracker.trackRunResultOperate(this.owner.context, this.owner.context.getString(R.string.delete), false);
                AppUtils.showToast(this.owner.context, jsonObject.getString("res_info"));
            }
        } catch (JSONException ex) {
            EventTracker.trackRunResultOperate(this.owner.context, this.owner.context.getString(R.string.delete), false);
            ex.printStackTrace();
        }
    }
}
