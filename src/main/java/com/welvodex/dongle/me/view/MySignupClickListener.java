/*
 * Routes a click on the my-signup row to MeFragment.onClickMySignup, once the debouncing base
 * class lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class MySignupClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  MySignupClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickMySignup();
  }
}
