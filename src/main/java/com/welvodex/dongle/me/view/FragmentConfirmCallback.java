/*
 * Answers MeFragment's note dialog: confirming calls startBaseInfo to open the base-info screen,
 * and cancelling does nothing.
 */
package com.welvodex.dongle.me.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class FragmentConfirmCallback implements ConfirmDialogListener {

  final MeFragment fragment;

  FragmentConfirmCallback(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onConfirm() {
    fragment.startBaseInfo();
  }

  @Override public void onCancel() { }
}
