package com.welvodex.dongle.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.util.AppUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    NetworkChangeReceiver(BaseActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onConnectivityChanged(AppUtils.isNetworkAvailable(context));
    }
}
