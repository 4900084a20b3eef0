/*
 * Answers the confirm dialog shown by MyRaceCardActivity: confirming saves the card, while
 * cancelling reads the activity's isSaving flag to choose what happens without saving.
 */
package com.welvodex.dongle.racecard.view;

import android.content.Intent;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.ConfirmDialogListener;
import com.welvodex.dongle.util.AppUtils;

class CardActionHandler implements ConfirmDialogListener {
    final MyRaceCardActivity activity;

    CardActionHandler(MyRaceCardActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onCancel() {
        // A value of 1 closes the screen without saving, and 2 moves on to the other cards list;
        // any other value does nothing.
        if (activity.isSaving == 1) {
            activity.finish();
        } else if (activity.isSaving == 2) {
            // The other cards list opens only for a logged-in user; otherwise a short toast from
            // need_complete_my_card is shown instead.
            if (AppUtils.isUserLoggedIn()) {
                activity.startActivity(new Intent(activity, OtherCardsActivity.class));
            } else {
                Toast.makeText(activity, activity.getString(R.string.need_complete_my_card), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfirm() {
        activity.saveCardInfo();
    }
}
