package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class EditRightClickListener extends a_2 {
  final EditViewManagerBinding binding;
  final EditViewManager manager;

  EditRightClickListener(EditViewManagerBinding aBinding, EditViewManager theManager) {
    binding = aBinding;
    manager = theManager;
  }

  /**
   * Passes the clicked view to the manager's onClick, which the left view shares.
   */
  @Override
  public void a(View p0) {
    manager.onClick(p0);
  }
}
