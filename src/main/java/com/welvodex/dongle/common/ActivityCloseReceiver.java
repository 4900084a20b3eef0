/*
 * Receiver that hands each received broadcast to its BaseActivity, whose finishByActivityList
 * decides from the intent extras whether that activity finishes.
 */
package com.welvodex.dongle.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityCloseReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityCloseReceiver(BaseActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finishByActivityList(intent);
    }
}
