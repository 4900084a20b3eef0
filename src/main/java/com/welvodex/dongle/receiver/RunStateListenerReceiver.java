/*
 * Copies the boolean extra intent_run_state into RunPreferences through the application instance
 * rather than the broadcast context; a missing extra stores false and a null intent is ignored.
 */
package com.welvodex.dongle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;

/**
 * 跑步界面状态监听广播
 */
public class RunStateListenerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            boolean isRunning = intent.getBooleanExtra("intent_run_state", false);
            RunPreferences.setRunning(ZmApplication.getInstance(), isRunning);
        }
    }
}
