/*
 * Routes a click on the signup-card row to MeFragment.onClickSignupCard, once the debouncing base
 * class lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class SignupCardClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  SignupCardClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickSignupCard();
  }
}
