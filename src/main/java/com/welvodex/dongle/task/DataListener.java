package com.welvodex.dongle.task;

/**
 * Told by EventBus2 when the points or tasks changed elsewhere.
 */
public interface DataListener {
    void loadTasks();
}
