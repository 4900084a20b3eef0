/*
 * Timer task that advances a circle progress view by an equal step on each tick until it reaches
 * its total. It reports each value to the callback on the timer thread and posts the redraw to the
 * UI thread.
 */
package com.welvodex.dongle.common.customview;

import android.app.Activity;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final CircleProgressView view;
    final long duration;
    final ProgressCallback listener;

    ProgressTask(CircleProgressView circleProgressView, long duration, ProgressCallback progressCallback) {
        this.view = circleProgressView;
        this.duration = duration;
        this.listener = progressCallback;
    }

    @Override
    public void run() {
        if (view.currentProgress < view.totalProgress) {
            // For example, interval 50, total 100 and duration 1000 add 5 per tick, reaching the
            // total after 20 ticks.
            view.currentProgress += view.interval * view.totalProgress / duration;
            if (listener != null) {
                listener.onProgress(view.currentProgress);
            }
            ((Activity) view.context).runOnUiThread(new ProgressUiUpdater(this));
        } else {
            if (listener != null) {
                listener.onFinish();
            }
            view.stopAutoProgress();
        }
    }
}
