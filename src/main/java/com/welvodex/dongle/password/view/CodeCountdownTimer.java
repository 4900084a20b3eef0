/*
 * Drives the get-code button during the resend wait: each tick rewrites its label with the
 * remaining seconds and keeps it disabled, and finishing restores the original label and enables
 * it.
 */
package com.welvodex.dongle.password.view;

import android.os.CountDownTimer;

import com.welvodex.dongle.R;

//获取验证码倒计时
class CodeCountdownTimer extends CountDownTimer {
    final RetrieveOrChangePwdActivity activity;

    CodeCountdownTimer(RetrieveOrChangePwdActivity activity,
                       long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(activity.getString(R.string.get_codes));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms left shows as 59s.
        int countdown = (int) (millisUntilFinished / 1000);
        activity.getCodeButton.setText(countdown + "s"
                + activity.getString(R.string.get_codes_again));
        activity.getCodeButton.setEnabled(false);
    }
}
