/*
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
package com.welvodex.dongle.register.view;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final RegisterActivity activity;

    HideKeyboardTouchListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftKeyboard();
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
        return false;
    }
}
