/*
 * Animator listener that sets llPause to GONE when its animation ends, so it leaves the layout and
 * takes no space; start, cancel and repeat are ignored.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

class RunOutDoorPauseHideListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;


  RunOutDoorPauseHideListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.llPause.setVisibility(View.GONE);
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
