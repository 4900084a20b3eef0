/*
 * Receives progress start, each new progress value, and completion from a progress timer.
 */
package com.welvodex.dongle.common.customview;

public interface ProgressCallback {
    /**
     * 进度开始
     */
    public void onStart();

    /**
     * 进度递增
     */
    public void onProgress(double progress);

    /**
     * 进度结束
     */
    public void onFinish();
}
