/*
 * Links two steps of the unlock sequence: when the animation it listens to ends, ivLock is hidden,
 * relUnlock is shown, and the two animators supplied by the caller are started.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

class RunOutDoorUnlockAnimListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;

  final ObjectAnimator lockAnimator;

  final ObjectAnimator unlockAnimator;

  RunOutDoorUnlockAnimListener(RunOutDoorActivity activity, ObjectAnimator lockAnimator, ObjectAnimator unlockAnimator) {
    this.activity = activity;
    this.lockAnimator = lockAnimator;
    this.unlockAnimator = unlockAnimator;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The visibility changes come first, so relUnlock is already on screen when the animators
    // begin; the two are started one after the other and run side by side.
    this.activity.ivLock.setVisibility(View.INVISIBLE);
    this.activity.relUnlock.setVisibility(View.VISIBLE);
    this.lockAnimator.start();
    this.unlockAnimator.start();
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onAnimationStart(Animator animator) {

  }
}
