/*
 * Handles card save results for CardEditActivity. It drives the activity's loading dialog, tracks
 * success or failure, shows a toast with the outcome, and uses the activity's saving flag to
 * decide whether to close. On success it marks the selection screen for refresh and clears the
 * edited values, so no unsaved changes remain.
 */
package com.welvodex.dongle.racecard.view;

import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.sports.view.RacePeoPleSelectActivity;
import com.welvodex.dongle.util.EventTracker;

class CardEditCallback extends RaceCardCallbackAdapter {
  final CardEditActivity activity;

  CardEditCallback(CardEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showProgress(String msg) {
    activity.loadingDialog.setTitle(msg);
    activity.loadingDialog.show();
  }

  @Override
  public void hideProgress() {
    activity.loadingDialog.dismiss();
  }

  @Override
  public void onCardSaved(RaceCard card) {
    EventTracker.trackSaveRaceCard(activity, true);
    Toast.makeText(activity,
            activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    RacePeoPleSelectActivity.needRefresh = true;
    // saving is true when the save came from the leave-confirmation dialog, so success closes the
    // screen; the card and the edits are still reset afterwards.
    if (activity.saving) {
      activity.finish();
    }
    activity.card = card;
    activity.editManager.clearEditedValues();
  }

  @Override
  public void onCardUpdated(RaceCard card) {
    EventTracker.trackSaveRaceCard(activity, true);
    Toast.makeText(activity,
            activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    RacePeoPleSelectActivity.needRefresh = true;
    if (activity.saving) {
      activity.finish();
    } else {
      activity.card = card;
    }
    activity.editManager.clearEditedValues();
  }

  @Override
  public void showMessage(String msg) {
    EventTracker.trackSaveRaceCard(activity, false);
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    // A failure clears saving, so a later manual save does not close the screen.
    activity.saving = false;
  }

  @Override
  public void showError(String msg) {
    EventTracker.trackSaveRaceCard(activity, false);
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    activity.saving = false;
  }
}
