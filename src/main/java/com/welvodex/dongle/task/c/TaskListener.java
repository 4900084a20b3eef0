/*
 * Callbacks a task-centre screen implements to receive load state, rows, errors and messages.
 */
package com.welvodex.dongle.task.c;

import com.welvodex.dongle.task.a.TaskItem;

import java.util.List;

/**
 * What TaskPresenter tells the task centre.
 */
public interface TaskListener {
    void showLoading();

    void hideLoading();

    void showTasks(List<TaskItem> tasks);

    void showContent();

    /**
     * TaskPresenter passes null when the reply holds no tasks.
     */
    void showError(String errorMsg);

    void showToast(String msg);

    void showRewardDialog(TaskItem task);

    void loadTasks();
}
