/*
 * Debounced click listener for the edit panel's left view, bound as tvComplete; it passes the
 * clicked view on to EditViewManager.onClick.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class EditLeftClickListener extends butterknife.internal.DebouncingOnClickListener {
  final EditViewManagerBinding binding;
  final EditViewManager manager;

  EditLeftClickListener(EditViewManagerBinding aBinding, EditViewManager theManager) {
    binding = aBinding;
    manager = theManager;
  }

  @Override
  public void doClick(View p0) {
    manager.onClick(p0);
  }
}
