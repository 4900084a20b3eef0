/*
 * Animator listener for hiding llContinue: it disables the view when the animation starts so it
 * ignores taps mid-animation, then at the end re-enables it and makes it INVISIBLE, which keeps
 * its layout space.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

class RunOutDoorContinueHideListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;


  RunOutDoorContinueHideListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Re-enabled before hiding, so the view accepts taps as soon as it is shown again.
    this.activity.llContinue.setEnabled(true);
    this.activity.llContinue.setVisibility(View.INVISIBLE);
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
