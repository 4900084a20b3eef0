package com.welvodex.dongle.common.customview;

/**
 * 观察滚动
 */

public interface ScrollPositionListener {

    /**
     * 滚动位置改变
     */
    public void onScrollChanged(int x, int y, int oldx, int oldy);
}
