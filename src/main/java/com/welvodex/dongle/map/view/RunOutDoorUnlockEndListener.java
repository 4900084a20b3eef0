/*
 * Listener for the end of the unlock prompt: it hides relUnlock, shows ivLock again and slides
 * ivLock up by lockTranslationY. It passes itself to RunOutDoorLockMoveEndListener, which uses it
 * to reach the activity when the slide finishes.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

class RunOutDoorUnlockEndListener implements Animator.AnimatorListener {
  final RunOutDoorActivity activity;

  RunOutDoorUnlockEndListener(RunOutDoorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.relUnlock.setVisibility(View.INVISIBLE);
    // ivLock is made visible before the slide starts, so the movement can be seen on screen.
    this.activity.ivLock.setVisibility(View.VISIBLE);
    // Moves ivLock up by activity.lockTranslationY over 500 ms. setListener replaces any earlier listener on this
    // view's property animator.
    this.activity.ivLock.animate().translationYBy(-this.activity.lockTranslationY).setDuration(500L).setListener(new RunOutDoorLockMoveEndListener(this)).start();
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
