/*
 * Handles the email dialog's buttons for PhotoHandleActivity. Confirm tracks the event, then sends
 * the sign-up mail with signId turned into text for type 1, or the score mail with the score id
 * for type 2. Cancel only tracks, using 1 where confirm uses 0. Any other type does nothing.
 */
package com.welvodex.dongle.picture.view;

import com.welvodex.dongle.util.EventTracker;

class ShareDialogListener implements EmailInputListener {
    final PhotoHandleActivity activity;

    ShareDialogListener(PhotoHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String email) {
        if (activity.shareType == 1) {
            EventTracker.trackSendSignupConfirmation(activity, 0);
            activity.photoSender.sendByEmail(email, activity.signRecord.signId + "");
        } else if (activity.shareType == 2) {
            EventTracker.trackSendScoreCertificate(activity, 0);
            activity.photoSender.sendByWl(email, activity.score.id);
        }
    }

    @Override
    public void onCancel() {
        if (activity.shareType == 1) {
            EventTracker.trackSendSignupConfirmation(activity, 1);
        }

        if (activity.shareType == 2) {
            EventTracker.trackSendScoreCertificate(activity, 1);
        }
    }
}
