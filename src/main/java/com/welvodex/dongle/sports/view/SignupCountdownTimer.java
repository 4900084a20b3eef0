/*
 * Drives the sign-up button's countdown in the sports web activity. Each tick shows the remaining
 * seconds in grey next to the accept label. On finish, it enables the button and restores the
 * plain label in orange.
 */
package com.welvodex.dongle.sports.view;

import android.os.CountDownTimer;

import com.welvodex.dongle.R;

class SignupCountdownTimer extends CountDownTimer {
    final SportsH5Activity activity;

    SignupCountdownTimer(SportsH5Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The button is enabled here, at the end of the countdown.
        activity.signUpButton.setEnabled(true);
        activity.signUpButton.setText(activity.getString(R.string.accept_and_signup));
        activity.signUpButton.setTextColor(activity.getResources().getColor(R.color.color_orange));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 9500 ms left shows 9s, and 999 ms shows 0s.
        int leftSeconds = (int) (millisUntilFinished / 1000);
        activity.signUpButton.setText(activity.getString(R.string.accept_and_signup) + "( " + leftSeconds + "s)");
        activity.signUpButton.setTextColor(activity.getResources().getColor(R.color.color_99));
    }
}
