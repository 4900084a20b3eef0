/*
 * Closes the signup screen when the bound view is clicked; the butterknife base class drops
 * repeated clicks that arrive in quick succession.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishClickListener extends DebouncingOnClickListener {
  final SignupActivityUnbinder binder;

  final SignupActivity activity;

  FinishClickListener(SignupActivityUnbinder binder, SignupActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.finish();
  }
}
