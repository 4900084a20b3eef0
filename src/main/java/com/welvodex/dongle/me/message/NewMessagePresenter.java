/*
 * Decides whether the Me screen shows the new-message marker: without login info it hides the
 * marker at once, otherwise it requests system info from UserApi and lets
 * NewMessageResponseHandler decide.
 */
package com.welvodex.dongle.me.message;

import android.content.Context;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.me.view.MeView;
import com.welvodex.dongle.util.LogUtils;

public class NewMessagePresenter {
	/**
	 * Package-visible so the response handler can call back into the view.
	 */
	MeView view;
	private Context context;
	private UserApi model;

	public NewMessagePresenter(MeView view, Context context) {
		this.view = view;
		this.context = context;
		model = new UserApi(context);
	}

	public void checkNewMessage() {
		LogUtils.logDebug("test", "showNewMessage");
		if (ZmApplication.getInstance().getLoginInfo() == null) {
			view.showNewMsg(false);
		} else {
			model.fetchSystemInfo(new NewMessageResponseHandler(this, context));
		}
	}

}
