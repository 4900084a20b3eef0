/*
 * Notified with a ratio, the current and total band, and the rotation direction.
 */
package com.welvodex.dongle.common.customview;

/**
 * 进度变化回调
 */

public interface ProgressChangeListener {

    public void onRatioChanged(float ratio, int currentBand, int totalBand, boolean anticlockwise);
}
