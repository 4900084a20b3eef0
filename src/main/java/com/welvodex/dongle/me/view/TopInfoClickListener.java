/*
 * Routes a click on the header area to MeFragment.onClickTopInfo, once the debouncing base class
 * lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class TopInfoClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  TopInfoClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickTopInfo();
  }
}
