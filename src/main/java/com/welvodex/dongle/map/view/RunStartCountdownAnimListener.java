/*
 * When a countdown animation ends, scales the countdown text back to full size over 500 ms.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;

class RunStartCountdownAnimListener implements Animator.AnimatorListener {
    final RunStartActivity activity;

    RunStartCountdownAnimListener(RunStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // setListener(null) stops this 500 ms scale-back from reporting its end to any listener
        // left on the view's shared ViewPropertyAnimator.
        activity.tvCountdown.animate().scaleY(1).scaleX(1).setDuration(500).setListener(null).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
