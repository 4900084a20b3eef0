package com.welvodex.dongle.userinfo.view;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.j;

/**
 * Forwards refresh layout callbacks to the fragment.
 */
class RefreshListener implements j {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // Pull-down restarts paging: it clears the end flag and re-enables load-more before
        // fetching page one.
        fragment.noMoreData = false;
        fragment.refreshLayout.setHasMore(true);
        fragment.refreshData();
    }

    @Override
    public void b(BGARefreshLayout refreshLayout) {
        // Once a short page has set noMoreData, further load-more callbacks are ignored.
        if (!fragment.noMoreData) {
            fragment.loadMore();
        }
    }
}
