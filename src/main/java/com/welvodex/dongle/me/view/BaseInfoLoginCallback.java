/*
 * Action handed to the login flow for MeActivity; when executed it calls openScore on the
 * activity.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.login.view.AfterLoginAction;

class BaseInfoLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  BaseInfoLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    activity.openScore();
  }
}
