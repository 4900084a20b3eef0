/*
 * Handles the unsaved-changes dialog of CardEditActivity. Cancel discards the edits and closes,
 * while confirm marks the save as one that should close the screen and then submits.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class CardEditDialogCallback implements ConfirmDialogListener {
  final CardEditActivity activity;

  CardEditDialogCallback(CardEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    activity.finish();
  }

  @Override
  public void onConfirm() {
    activity.saving = true;
    activity.submitCard();
  }
}
