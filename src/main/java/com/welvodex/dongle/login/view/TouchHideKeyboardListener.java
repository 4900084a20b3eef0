/*
 * Hides the soft keyboard on any touch of the view, returning false so the view still handles the
 * touch.
 */
package com.welvodex.dongle.login.view;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final LoginActivity activity;

    TouchHideKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
