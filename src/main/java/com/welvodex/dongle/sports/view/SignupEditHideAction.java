/*
 * Debounced click action on the edit layout that calls the activity's hideEditViews, dropping
 * repeat clicks that arrive before the listener re-enables itself.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupEditHideAction extends DebouncingOnClickListener {
    final SignupActivityUnbinder parent;
    final SignupActivity activity;

    SignupEditHideAction(SignupActivityUnbinder parent, SignupActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.hideEditViews();
    }
}
