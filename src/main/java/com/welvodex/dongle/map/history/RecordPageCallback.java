/*
 * Handles the server response for one page of run records on behalf of RunHistoryPresenter,
 * writing straight to its view, items and pageIndex. Both paths first hide loading, then end the
 * loading state by page: page 1 calls onDataLoaded and later pages call endRefreshing. A
 * successful page with ret 0 updates the monthly totals, merges the parsed records and advances
 * pageIndex.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.RunHistoryModel;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordPageCallback extends RequestJsonResponseHandler {
    final RunHistoryPresenter presenter;

    RecordPageCallback(RunHistoryPresenter historyPresenter, BaseRequest client) {
        super(client);
        this.presenter = historyPresenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
        boolean isFirst = true;
        super.onFailure(statusCode, headers, response, throwable);
        presenter.view.hideLoading();
        if (this.presenter.pageIndex != 1) {
            isFirst = false;
        }
        if (isFirst) {
            presenter.view.onDataLoaded();
        } else {
            presenter.view.endRefreshing();
        }

        // A failed request leaves pageIndex unchanged, so the next request asks for the same page
        // again; the placeholder appears only when nothing is listed.
        if (presenter.items.size() == 0) {
            presenter.view.showPlaceholder();
        }
        AppUtils.showToast(presenter.context, presenter.context.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        boolean isFirst = true;
        super.onSuccess(statusCode, headers, response);
        presenter.view.hideLoading();
        if (presenter.pageIndex != 1) {
            isFirst = false;
        }

        if (isFirst) {
            presenter.view.onDataLoaded();
        } else {
            presenter.view.endRefreshing();
        }

        int errorCode = response.optInt("ret");
        JSONArray data = response.optJSONArray("data");
        JSONArray countStats = response.optJSONArray("count_month");
        // A response with a nonzero ret or no data array changes nothing beyond ending the loading
        // state.
        if (errorCode == 0 && data != null) {
            if (countStats != null) {
                presenter.updateMonthlyTotals(countStats);
            }
            List<RunHistoryModel> historyModels = presenter.parseRecords(data);
            presenter.pageIndex++;
            // Pages are requested 10 at a time, so fewer than 10 marks the last page; e.g. 7
            // records trigger onNoMoreData and are then merged and shown, while 0 records only
            // check for an empty list.
            if (historyModels.size() < 10) {
                presenter.view.onNoMoreData();
            }

            if (historyModels.size() == 0) {
                presenter.checkEmpty();
                return;
            }
            presenter.mergeRecords(historyModels);
            if (presenter.items.size() > 0) {
                presenter.view.showRecords(presenter.items, isFirst);
            } else {
                presenter.view.showPlaceholder();
            }
        }
    }
}
