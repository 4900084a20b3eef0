/*
 * Drives the resend countdown on the activity's code button. It disables the button while ticking,
 * then restores its text and enabled state when time runs out.
 */
package com.welvodex.dongle.bindphone.view;

import android.os.CountDownTimer;

import com.welvodex.dongle.R;

class CodeCountDownTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    CodeCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(activity.getString(R.string.get_codes));
    }

    @Override public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59s.
        int showTime = (int) (millisUntilFinished / 1000);
        activity.getCodeButton.setText(showTime + "s" + activity.getString(R.string.get_codes_again));
        activity.getCodeButton.setEnabled(false);
    }
}
