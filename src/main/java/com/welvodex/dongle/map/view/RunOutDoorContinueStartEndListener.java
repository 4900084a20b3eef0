/*
 * Animator listener that keeps llContinue disabled while an animation on it runs and enables it
 * again when the animation ends, without changing its visibility.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;

class RunOutDoorContinueStartEndListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;


  RunOutDoorContinueStartEndListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.llContinue.setEnabled(true);
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onAnimationStart(Animator animator) {
    this.activity.llContinue.setEnabled(false);
  }
}
