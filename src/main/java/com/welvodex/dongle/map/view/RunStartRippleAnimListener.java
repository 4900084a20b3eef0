/*
 * When the ripple's animation ends, detaches itself from the ripple's view animator and asks the
 * presenter to start the countdown.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;

/**
 * Starts the countdown once the countdown ripple has faded in.
 */
class RunStartRippleAnimListener implements Animator.AnimatorListener {
    final RunStartActivity activity;

    RunStartRippleAnimListener(RunStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view animator keeps its listener across animations, so clearing it first stops a
        // later animation of the ripple from starting the countdown again.
        activity.rippleCountdown.animate().setListener(null);
        activity.presenter.startCountdown();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
