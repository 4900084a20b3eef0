/*
 * Forwards pull-to-refresh and load-more gestures from the fragment's BGARefreshLayout to its
 * presenter.
 */
package com.welvodex.dongle.mainpage.view;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

class RefreshDelegate implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {
    final SportsListFragment fragment;

    RefreshDelegate(SportsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the no-more state before the presenter reloads the ads and then the first page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        fragment.isLoadingMore = false;
        fragment.refreshLayout.setHasMore(true);
        fragment.presenter.loadAds();
    }

    @Override
    public void onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // isLoadingMore is set true only by showNoMore, so once the last page is reported no
        // further pages are requested until a refresh clears the flag.
        if (!fragment.isLoadingMore) {
            fragment.presenter.loadNextPage();
        }
    }
}
