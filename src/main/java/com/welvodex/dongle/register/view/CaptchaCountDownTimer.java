/*
 * Drives the send-code button during the resend wait: each tick shows the remaining whole seconds
 * and keeps the button disabled, and finishing restores the original label and enables it.
 */
package com.welvodex.dongle.register.view;

import android.os.CountDownTimer;

import com.welvodex.dongle.R;

class CaptchaCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    CaptchaCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCaptchaButton.setEnabled(true);
        activity.sendCaptchaButton.setText(activity.getString(R.string.get_codes));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59400 ms gives 59.
        int second = (int) (millisUntilFinished / 1000);
        activity.sendCaptchaButton.setText(second + "s" + activity.getString(R.string.get_codes_again));
        activity.sendCaptchaButton.setEnabled(false);
    }
}
