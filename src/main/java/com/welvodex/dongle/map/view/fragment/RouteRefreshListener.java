/*
 * Connects BGARefreshLayout to RunHistoryFragment's presenter. Pulling down resets the more-data
 * flag and reloads, and pulling up fetches the next page while the flag allows it.
 */
package com.welvodex.dongle.map.view.fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

class RouteRefreshListener implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {
    final RunHistoryFragment fragment;

    RouteRefreshListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    //down refresh
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // 在这里执行下拉刷新时的具体业务逻辑
        fragment.hasMore = true;

        // Both the fragment's flag and the layout's flag are reset, so a list that had reached its
        // end can page again after a refresh.
        fragment.refreshLayout.setHasMore(true);
        fragment.presenter.refresh();
    }

    @Override
    public void onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // When hasMore is false, the load-more request is ignored.
        if (fragment.hasMore) {
            fragment.presenter.loadNextPage();
        }
    }
}
