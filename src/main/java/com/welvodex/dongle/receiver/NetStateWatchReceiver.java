/*
 * On each connectivity broadcast, appends one line to the RunOperationLog singleton naming the
 * current network. Wi-Fi is checked first, so when both Wi-Fi and mobile report connected, the
 * line says Wi-Fi; with neither connected, the no-network line is written.
 */
package com.welvodex.dongle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.location.RunOperationLog;

/**
 * 网络状态变化receiver
 */
public class NetStateWatchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type the device lacks, hence the null
        // checks below.
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            RunOperationLog.getInstance().appendLine(context.getString(R.string.run_operation_net_change_to_wifi));
        } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
            RunOperationLog.getInstance().appendLine(context.getString(R.string.run_operation_net_change_to_mobile));
        } else {
            RunOperationLog.getInstance().appendLine(context.getString(R.string.run_operation_net_change_to_null));
        }
    }
}
