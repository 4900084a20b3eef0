/*
 * Debounced click action for the sign-up confirm button that calls the activity's doConfirm.
 * Repeat clicks that arrive before the listener re-enables itself are dropped, so a quick double
 * tap confirms once.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupConfirmClickAction extends DebouncingOnClickListener {
    final SignupActivityUnbinder parent;
    final SignupActivity activity;

    SignupConfirmClickAction(SignupActivityUnbinder parent, SignupActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.doConfirm();
    }
}
