/*
 * Animator listener that makes ivLock VISIBLE once its animation ends; its start, cancel and
 * repeat callbacks do nothing, so ivLock's visibility does not change while the animation runs.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

class RunOutDoorLockShowListener implements Animator.AnimatorListener {

  final RunOutDoorActivity activity;

  RunOutDoorLockShowListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.ivLock.setVisibility(View.VISIBLE);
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
