/*
 * Connects the refresh layout's pull-down and pull-up gestures to the list presenter's page loads.
 */
package com.welvodex.dongle.message.view;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;


class RefreshListener implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {

    final MsgActivity activity;
    RefreshListener(MsgActivity activity){ this.activity = activity;}

    // 下拉刷新的回调方法
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the flag and re-enabling load-more before reloading page 1 lets paging work
        // again after the last page was reached.
        activity.noMoreData = false;
        activity.refreshLayout.setHasMore(true);
        activity.presenter.loadFirstPage();
    }

    // 上拉加载更多的回调方法
    @Override
    public void onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once a short page has marked the end, pull-up sends no request.
        if(!activity.noMoreData){
            activity.presenter.loadNextPage();
        }

    }
}
