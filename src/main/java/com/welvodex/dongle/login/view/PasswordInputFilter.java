/*
 * Removes spaces from text typed or pasted into the password field, so "ab c" becomes "abc"; it
 * runs before the length filter.
 */
package com.welvodex.dongle.login.view;

import android.text.InputFilter;
import android.text.Spanned;

class PasswordInputFilter implements InputFilter {
    final LoginActivity activity;

    PasswordInputFilter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String disableClean = source.subSequence(start, end).toString().replace(" ", "");
        return disableClean;
    }
}
