/*
 * Routes a click on the feedback row to MeFragment.onClickFeedback, once the debouncing base class
 * lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class FeedbackClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  FeedbackClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickFeedback();
  }
}
