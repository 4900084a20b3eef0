/*
 * Connects refresh-layout gestures to BaseListFragment. Pull-down clears noMoreData, turns
 * load-more back on and calls refreshData; a load-more gesture calls loadMore only while more data
 * remains.
 */
package com.welvodex.dongle.userinfo.view;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;


class RefreshListener implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        fragment.noMoreData = false;
        fragment.refreshLayout.setHasMore(true);
        fragment.refreshData();
    }

    @Override
    public void onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!fragment.noMoreData) {
            fragment.loadMore();
        }
    }
}
