/*
 * Login-flow action for MeActivity that clears the application's pending flag and then opens
 * UserInfoActivity from the activity.
 */
package com.welvodex.dongle.me.view;

import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.view.AfterLoginAction;
import com.welvodex.dongle.userinfo.view.UserInfoActivity;

class UserInfoLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  UserInfoLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    // Pending is cleared before the screen is started, the same order the race-card callbacks use.
    ZmApplication.getInstance().setPending(false);
    Intent intent = new Intent(activity, UserInfoActivity.class);
    activity.startActivity(intent);
  }
}
