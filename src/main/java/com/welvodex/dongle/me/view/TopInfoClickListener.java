package com.welvodex.dongle.me.view;

import android.view.View;

/**
 * Forwards a click on the top info area to MeFragment.onClickTopInfo.
 */
class TopInfoClickListener extends butterknife.a.a_2 {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  TopInfoClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void a(View view) {
    fragment.onClickTopInfo();
  }
}
