/*
 * Runs when a confirm dialog on the sign-up result screen is accepted, and opens a web page chosen
 * by the bound type. Both pages get the stored login access token and the sign-up's match and sign
 * ids.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.ConfirmDialogListener;
import com.welvodex.dongle.common.H5Activity;

class SignUpResultH5Callback implements ConfirmDialogListener {
    final int type;
    final SignUpResultActivity activity;

    SignUpResultH5Callback(SignUpResultActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        // Types other than 1 and 2 do nothing.
        switch (type) {
            case 1:
                // Match and sign ids are passed as strings, and the access token comes from the stored
                // login info.
                activity.startActivity(H5Activity.createIntentWithType(activity,
                        ZmApplication.getInstance().getLoginInfo().accessToken, "" + activity.signUpInfo.matchId, "" + activity.signUpInfo.signId));
                break;
            case 2:
                // Set before leaving for the sign page, so the activity knows to refresh.
                activity.needsRefresh = true;
                activity.startActivity(H5Activity.createIntentWithSign(activity,
                        ZmApplication.getInstance().getLoginInfo().accessToken, "" + activity.signUpInfo.matchId, "" + activity.signUpInfo.signId));
                break;
        }
    }

    /**
     * Cancelling does nothing.
     */
    @Override
    public void onCancel() {
    }
}
