/*
 * Routes a click on the score row to MeFragment.onClickMyScore, once the debouncing base class
 * lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class MyScoreClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  MyScoreClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickMyScore();
  }
}
