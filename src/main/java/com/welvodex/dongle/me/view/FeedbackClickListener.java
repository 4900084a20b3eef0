package com.welvodex.dongle.me.view;

import android.view.View;

/**
 * Forwards a click on the feedback row to MeFragment.onClickFeedback.
 */
class FeedbackClickListener extends butterknife.a.a_2 {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  FeedbackClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void a(View view) {
    fragment.onClickFeedback();
  }
}
