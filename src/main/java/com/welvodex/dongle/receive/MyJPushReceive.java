/*
 * Relays every broadcast it receives as a new broadcast built on the action held in jPush. The new
 * broadcast carries the incoming action under the extra key held in action, plus a copy of all
 * incoming extras.
 */
package com.welvodex.dongle.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyJPushReceive extends BroadcastReceiver {

    public static String jPush = "com.qianfeng";
    public static String action = "jpush_action";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        String receivedAction = intent.getAction();
        // forward the push intent with its original action and extras
        Intent i = new Intent(jPush);
        // Only receivers inside this app get the relayed broadcast.
        i.setPackage(context.getPackageName());
        i.putExtra(action,receivedAction);
        i.putExtras(bundle);
        context.sendBroadcast(i);
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
