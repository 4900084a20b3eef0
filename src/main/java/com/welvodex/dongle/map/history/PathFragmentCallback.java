/*
 * Drives a RunDonePathFragment through one network request: while it runs, loading is shown and
 * map gestures are off. Both are restored on failure, and on success before the response body is
 * read. A response with ret 0 makes the presenter's speedPresenter update the run status for the
 * record's start time. Any other code, and any unreadable body, is shown to the user as a toast.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.R;
import com.welvodex.dongle.map.view.fragment.RunDonePathFragment;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the request started from RunHistoryPresenter2. Every callback casts outer.view to
 * RunDonePathFragment, so the view must be that fragment.
 */
class PathFragmentCallback extends RequestJsonResponseHandler {

    /**
     * Owning presenter; each callback reads its view and context, and success also reads its
     * speedPresenter and record.
     */
    final RunHistoryPresenter2 outer;

    public PathFragmentCallback(RunHistoryPresenter2 outer, BaseRequest request) {
        super(request);
        this.outer = outer;
    }

    /**
     * Gestures stay off until onFailure or onSuccess runs, so the map cannot be moved while the
     * request is pending.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((RunDonePathFragment) outer.view).showLoading();
        ((RunDonePathFragment) outer.view).setMapGesturesEnabled(false);
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] e_2s, String response, Throwable throwable) {
        super.onFailure(i, e_2s, response, throwable);
        ((RunDonePathFragment) outer.view).hideLoading2();
        ((RunDonePathFragment) outer.view).setMapGesturesEnabled(true);
        AppUtils.showToast(outer.context, outer.context.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] e_2s, JSONObject json) {
        super.onSuccess(i, e_2s, json);
        ((RunDonePathFragment) outer.view).hideLoading2();
        ((RunDonePathFragment) outer.view).setMapGesturesEnabled(true);
        // Loading and gestures are already restored at this point, so each branch below only
        // decides which message, if any, the user sees.
        try {
            // Only a ret of zero counts as success; any other value shows the server's result_info
            // text.
            if (json.getInt("ret") == 0) {
                outer.speedPresenter.updateRunStatus(outer.record.getStartTime(), 0);
                outer.view.hideLoading();
            } else {
                AppUtils.showToast(outer.context, json.getString("result_info"));
            }
        } catch (JSONException e) {
            AppUtils.showToast(outer.context, outer.context.getString(R.string.net_error));
            e.printStackTrace();
        }
    }
}
