/*
 * Starts a prepared intent when the login flow runs this action for MeFragment.
 */
package com.welvodex.dongle.me.view;

import android.app.Activity;
import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.view.AfterLoginAction;

class IntentLoginCallback implements AfterLoginAction {

  final Intent intent;

  final MeFragment fragment;

  IntentLoginCallback(MeFragment fragment, Intent intent) {
    this.fragment = fragment;
    this.intent = intent;
  }

  @Override public void execute() {
    // The fragment may be detached by the time execute runs, so getActivity can return null; then
    // the application context starts the intent instead.
    Activity activityInThread = fragment.getActivity();

    if (activityInThread != null) {
      activityInThread.startActivity(intent);
    } else {
      ZmApplication.getInstance().startActivity(intent);
    }
  }
}
