/*
 * Login-flow action for MeActivity that opens the message screen, using the intent built by
 * MsgActivity.createIntent.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.login.view.AfterLoginAction;
import com.welvodex.dongle.message.view.MsgActivity;

class MsgLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  MsgLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    activity.startActivity(MsgActivity.createIntent(activity));
  }
}
