package com.welvodex.dongle.me.view;

import android.view.View;

/**
 * Forwards a click on the about row to MeFragment.onClickAbout.
 */
class AboutClickListener extends butterknife.a.a_2 {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  AboutClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void a(View view) {
    fragment.onClickAbout();
  }
}
