// Stand-in for Tencent MTA's StatService (the MTA analytics SDK is not served). Nothing is sent
// anywhere: each report is written to the debug log only.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "MtaStandIn";

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("no app key");
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event " + eventId + " " + properties);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        Log.d(TAG, "monitor " + monitor);
    }

    public static void reportException(Context context, Throwable throwable) {
        Log.d(TAG, "exception " + throwable);
    }
}
