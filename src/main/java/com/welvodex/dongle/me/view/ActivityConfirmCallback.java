/*
 * Answers a confirm dialog shown by MeActivity: confirming opens the base-info screen through
 * openBaseInfo, and cancelling does nothing.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class ActivityConfirmCallback implements ConfirmDialogListener {

  final MeActivity activity;

  ActivityConfirmCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void onConfirm() {
    activity.openBaseInfo();
  }

  @Override public void onCancel() { }
}
