/*
 * Debounced click listener for the edit panel's right title view; it passes the clicked view to
 * EditViewManager.onClick, which shares it with the left view.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class EditRightClickListener extends butterknife.internal.DebouncingOnClickListener {
  final EditViewManagerBinding binding;
  final EditViewManager manager;

  EditRightClickListener(EditViewManagerBinding aBinding, EditViewManager theManager) {
    binding = aBinding;
    manager = theManager;
  }

  @Override
  public void doClick(View p0) {
    manager.onClick(p0);
  }
}
