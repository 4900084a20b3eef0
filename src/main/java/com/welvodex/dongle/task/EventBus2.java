package com.welvodex.dongle.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the one screen that shows task data (the task centre) and tells it on the main thread when
 * the data changed, e.g. after points were earned.
 */
public class EventBus2 {
    private static final EventBus2 instance = new EventBus2();
    private DataListener dataListener;

    public static EventBus2 getInstance() {
        return instance;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void notifyDataChanged() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.loadTasks();
                }
            }
        });
    }
}
