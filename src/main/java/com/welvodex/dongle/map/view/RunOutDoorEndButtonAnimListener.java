/*
 * Disables the end-run container and its progress view while the animation runs, and turns both
 * back on when it ends.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;

class RunOutDoorEndButtonAnimListener implements Animator.AnimatorListener {
    final RunOutDoorActivity activity;

    RunOutDoorEndButtonAnimListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.relEnd.setEnabled(false);
        activity.progressEnd.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.relEnd.setEnabled(true);
        activity.progressEnd.setEnabled(true);
    }

    /**
     * Nothing is needed here, because Animator calls onAnimationEnd after onAnimationCancel, and
     * that re-enables both views.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
