/*
 * Last step of the unlock animation chain: when ivLock's upward move ends, it makes the
 * running-screen controls usable again and records the unlock. It reaches the activity through the
 * RunOutDoorUnlockEndListener that started the move.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.location.RunOperationLog;

class RunOutDoorLockMoveEndListener implements Animator.AnimatorListener {

  final RunOutDoorUnlockEndListener parent;

  RunOutDoorLockMoveEndListener(RunOutDoorUnlockEndListener parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // ivLock, llPause, ivSet and tvLeft are all enabled, and the last three are made visible.
    this.parent.activity.ivLock.setEnabled(true);
    this.parent.activity.llPause.setEnabled(true);
    this.parent.activity.ivSet.setVisibility(View.VISIBLE);
    this.parent.activity.tvLeft.setVisibility(View.VISIBLE);
    this.parent.activity.ivSet.setEnabled(true);
    this.parent.activity.tvLeft.setEnabled(true);
    this.parent.activity.llPause.setVisibility(View.VISIBLE);
    // animate() returns the view's shared ViewPropertyAnimator, so setListener(null) stops a
    // listener left by an earlier llPause animation, such as one that sets GONE on end, from
    // firing after this fade to full opacity.
    this.parent.activity.llPause.animate().alpha(1.0F).setDuration(500L).setListener(null).start();
    // Appends the localized unlock text to the run operation log singleton.
    RunOperationLog.getInstance().appendLine(parent.activity.getString(R.string.run_operation_click_unlock));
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
