/*
 * Routes a click on the settings row to MeFragment.onClickSetting, once the debouncing base class
 * lets the click through.
 */
package com.welvodex.dongle.me.view;

import android.view.View;

class SettingClickListener extends butterknife.internal.DebouncingOnClickListener {

  final MeFragmentUnbinder binder;

  final MeFragment fragment;

  SettingClickListener(MeFragmentUnbinder binder, MeFragment fragment) {
    this.binder = binder;

    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickSetting();
  }
}
