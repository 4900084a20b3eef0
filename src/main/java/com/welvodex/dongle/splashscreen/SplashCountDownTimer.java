/*
 * A countdown that shows the remaining seconds on the splash skip text and opens the main screen
 * when it ends, unless the ad was clicked.
 */
package com.welvodex.dongle.splashscreen;

import android.os.CountDownTimer;

import com.welvodex.dongle.R;

class SplashCountDownTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        // 广告图被点击后不在此处跳转主页
        if (!activity.adClicked) {
            activity.goToMain();
        }
    }

    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 4999 ms shows as 4.
        int secondsLeft = (int)(millisUntilFinished / 1000L);
        String text = activity.getString(R.string.wl_jump);
        // The wl_jump string is a format string that takes the seconds as its one argument.
        activity.countDownText.setText(String.format(text, new Object[]{Integer.valueOf(secondsLeft)}));
    }
}
