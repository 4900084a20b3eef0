/*
 * Single-method callback that passes a horizontal velocity value when a touch gesture ends.
 */
package com.welvodex.dongle.common.customview.banner;

/**
 * Listener用来接收触摸的一些事件
 */
public interface AutoPlayTouchListener {
    void handleAutoPlayActionUpOrCancel(float xVelocity);
}
