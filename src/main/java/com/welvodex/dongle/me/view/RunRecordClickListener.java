package com.welvodex.dongle.me.view;

import android.view.View;

/**
 * Forwards a click on the run record row to MeFragment.onClickRunRecord.
 */
class RunRecordClickListener extends butterknife.a.a_2 {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  RunRecordClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void a(View view) {
    fragment.onClickRunRecord();
  }
}
