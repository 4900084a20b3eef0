package com.welvodex.dongle.common.customview;

/**
 * 滚动监听
 */

public interface ObservableScrollListener {

    /**
     * 滚动位置改变
     */
    public void onObservableScroll(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
