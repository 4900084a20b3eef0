/*
 * Routes a click on the message area to MeFragment.onClickMsg, once the debouncing base class lets
 * the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class MsgClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  MsgClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickMsg();
  }
}
