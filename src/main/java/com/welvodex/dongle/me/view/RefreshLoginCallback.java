/*
 * Login-flow action for MeActivity; when executed it calls openSettings on the activity.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.login.view.AfterLoginAction;

class RefreshLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  RefreshLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    activity.openSettings();
  }
}
