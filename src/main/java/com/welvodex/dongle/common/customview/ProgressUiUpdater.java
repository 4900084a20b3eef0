/*
 * Runs on the UI thread and applies the progress value the timer thread last computed to the view.
 */
package com.welvodex.dongle.common.customview;

class ProgressUiUpdater implements Runnable {
    final ProgressTask task;

    ProgressUiUpdater(ProgressTask progressTask) {
        this.task = progressTask;
    }

    @Override
    public void run() {
        task.view.setCurrentProgress(task.view.currentProgress);
    }
}
