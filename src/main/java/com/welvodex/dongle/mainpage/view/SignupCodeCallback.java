/*
 * Runs after login is confirmed for the invitation-code entrance. Using the activity held by its
 * listener, it opens the invite URL in H5Activity, titled with the signup-by-code string.
 */
package com.welvodex.dongle.mainpage.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.login.view.AfterLoginAction;
import com.welvodex.dongle.util.UrlRouter;

class SignupCodeCallback implements AfterLoginAction {
	final EntranceButtonListener listener;
	SignupCodeCallback(EntranceButtonListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void execute() {
		String title = listener.activity.getString(R.string.wl_signup_by_code);
		listener.activity.startActivity(H5Activity.createIntentWithTitle(
				listener.activity, true, title, UrlRouter.getInviteUrl()));
	}
}
