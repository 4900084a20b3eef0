/*
 * When it receives an ALIAS_WHAT message, registers the current user's push alias with JPush and
 * reports the result to the activity's aliasCallback. MainActivity sends this message on resume,
 * and JPushAliasCallback sends it again after a 6002 result. Other message codes are ignored.
 */
package com.welvodex.dongle.mainpage.view;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.welvodex.dongle.ZmApplication;

class AliasHandler extends Handler {
	final MainActivity activity;

	AliasHandler(MainActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MainActivity.ALIAS_WHAT:
			String key = "";
			// 别名前缀取决于构建环境
			if ("app_dev".equals("release") || "debug".equals("release")) {
				key = "dev_" + ZmApplication.getInstance().getUserInfo().zmId;
			} else if ("app_test".equals("release")) {
				key = "test_" + ZmApplication.getInstance().getUserInfo().zmId;
			} else if ("app_gama".equals("release")) {
				key = "gamma_" + ZmApplication.getInstance().getUserInfo().zmId;
			} else if ("release".equals("release")) {
				key = "idc_" + ZmApplication.getInstance().getUserInfo().zmId;
			}
			JPushInterface.setAlias(activity.getApplicationContext(), key,
					activity.aliasCallback);
			break;
		default:
			break;
		}
	}
}
