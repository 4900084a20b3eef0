package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class EditLeftClickListener extends a_2 {
  final EditViewManagerBinding binding;
  final EditViewManager manager;

  EditLeftClickListener(EditViewManagerBinding aBinding, EditViewManager theManager) {
    binding = aBinding;
    manager = theManager;
  }

  /**
   * Passes the clicked view to the same onClick that the right view uses.
   */
  @Override
  public void a(View p0) {
    manager.onClick(p0);
  }
}
