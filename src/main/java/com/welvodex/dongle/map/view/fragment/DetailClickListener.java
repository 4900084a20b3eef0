/*
 * Debounced click handler for the see-detail view, attached by the binding class; each accepted
 * click calls the fragment's no-argument onClick.
 */
package com.welvodex.dongle.map.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailClickListener extends DebouncingOnClickListener {
  final RunDonePathFragmentBinding binder;

  final RunDonePathFragment fragment;

  DetailClickListener(RunDonePathFragmentBinding binder, RunDonePathFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick();
  }
}
