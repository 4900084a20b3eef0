/*
 * Animator listener for the end-run control: relEnd and progressEnd are disabled while the
 * animation plays so they ignore input. When it ends, both are enabled again, relEnd becomes
 * INVISIBLE and llPause VISIBLE, so the pause control takes its place.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

class RunOutDoorEndAnimListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;

  RunOutDoorEndAnimListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.relEnd.setEnabled(true);
    this.activity.progressEnd.setEnabled(true);
    this.activity.relEnd.setVisibility(View.INVISIBLE);
    this.activity.llPause.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onAnimationStart(Animator animator) {
    this.activity.relEnd.setEnabled(false);
    this.activity.progressEnd.setEnabled(false);
  }
}
