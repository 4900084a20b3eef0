/*
 * Action handed to the login flow for MeActivity; when executed it calls openSignUp on the
 * activity.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.login.view.AfterLoginAction;

class CompleteInfoLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  CompleteInfoLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    activity.openSignUp();
  }
}
