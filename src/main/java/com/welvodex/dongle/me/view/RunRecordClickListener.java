/*
 * Routes a click on the run-record row to MeFragment.onClickRunRecord, once the debouncing base
 * class lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class RunRecordClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  RunRecordClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickRunRecord();
  }
}
