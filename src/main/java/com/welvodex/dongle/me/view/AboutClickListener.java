/*
 * Routes a click on the about row to MeFragment.onClickAbout, once the debouncing base class lets
 * the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class AboutClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  AboutClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickAbout();
  }
}
