/*
 * On any broadcast it receives, looks up the launch intent for the package named in Config and
 * starts that activity, without checking the intent's action.
 */
package com.welvodex.dongle.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.configuration.Config;

/**
 * 开机启动
 * 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Intent startSS = context.getPackageManager().getLaunchIntentForPackage(Config.packageName);
		context.startActivity(startSS);
	}
}
