package com.welvodex.dongle.medal;

import com.welvodex.dongle.task.EventBus2;
import com.welvodex.dongle.util.PreferenceStore;

/**
 * Points earned by sharing, kept on the device ("accumulated_scores"). A change tells the task
 * centre to reload.
 */
public class ShareRecorder {
    private static final ShareRecorder instance = new ShareRecorder();

    public static ShareRecorder getInstance() {
        return instance;
    }

    public void addScore(int score) {
        PreferenceStore.putInt("accumulated_scores", PreferenceStore.getInt("accumulated_scores", 0) + score);
        EventBus2.getInstance().notifyDataChanged();
    }
}
