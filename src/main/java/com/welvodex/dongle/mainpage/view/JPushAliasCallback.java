/*
 * Receives the result of setting the JPush alias and logs it. On code 6002 it posts another
 * ALIAS_WHAT message to the activity's AliasHandler after 60 seconds, so the alias is set again.
 * Any other code is only logged.
 */
package com.welvodex.dongle.mainpage.view;

import cn.jpush.android.api.TagAliasCallback;

import com.welvodex.dongle.util.LogUtils;

import java.util.Set;

class JPushAliasCallback  implements TagAliasCallback {
	final MainActivity activity;

	JPushAliasCallback(MainActivity act) {
		activity = act;
	}
	
	@Override
	public  void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			LogUtils.logDebug(activity.tag, "jpush alias set success");
			break;
		case 6002:
			LogUtils.logDebug(activity.tag, "jpush alias set fail 6002");
			activity.aliasHandler.sendMessageDelayed(
					activity.aliasHandler.obtainMessage(activity.ALIAS_WHAT), 1000 * 60);
			break;
		default:
			LogUtils.logDebug(activity.tag, "jpush alias set default error");
			break;
		}
	}
}
