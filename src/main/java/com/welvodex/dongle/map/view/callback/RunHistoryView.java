package com.welvodex.dongle.map.view.callback;

import com.welvodex.dongle.map.model.Item;

import java.util.List;

/**
 * Callbacks of the run history list: records, loading and empty states, paging and row removal.
 */
public interface RunHistoryView {

    public abstract void openRunDetail(long createTime, String routeId);

    public abstract void showRecords(List<Item> items, boolean isRefresh);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showPlaceholder();

    public abstract void hidePlaceholder();

    public abstract void onDataLoaded();

    public abstract void endRefreshing();

    public abstract void onNoMoreData();

    public abstract void onPullRefresh();

    public abstract void onLoadMore();
}
