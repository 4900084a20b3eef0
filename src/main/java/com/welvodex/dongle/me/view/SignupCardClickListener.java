package com.welvodex.dongle.me.view;

import android.view.View;

/**
 * Forwards a click on the sign-up card row to MeFragment.onClickSignupCard.
 */
class SignupCardClickListener extends butterknife.a.a_2 {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  SignupCardClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void a(View view) {
    fragment.onClickSignupCard();
  }
}
