/*
 * Completion callback for a delete run by a RunHistoryPresenter. Both outcomes hide the loading
 * indicator. Success triggers a pull refresh of the view, and failure shows the delete-failed
 * toast only when confirmed is false.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.config.OperationCallback;

class RouteDeleteCallback implements OperationCallback {
    final boolean confirmed;
    final RunHistoryPresenter owner;

    RouteDeleteCallback(final RunHistoryPresenter runHistoryPresenter, final boolean confirmed) {
        this.owner = runHistoryPresenter;
        this.confirmed = confirmed;
    }

    @Override
    public void onFailure() {
        this.owner.view.hideLoading();
        if (!this.confirmed) {
            AppUtils.showToast(this.owner.context, this.owner.context.getString(R.string.delete_fail));
        }
    }

    @Override
    public void onSuccess() {
        this.owner.view.hideLoading();
        this.owner.view.onPullRefresh();
    }
}
