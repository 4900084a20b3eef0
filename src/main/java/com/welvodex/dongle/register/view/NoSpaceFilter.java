/*
 * Strips space characters from text as it is typed or pasted into a field.
 */
package com.welvodex.dongle.register.view;

import android.text.InputFilter;
import android.text.Spanned;

class NoSpaceFilter implements InputFilter {
    final RegisterActivity activity;

    NoSpaceFilter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {

        // The returned text replaces the inserted range, so pasting "ab c" inserts "abc"; only the
        // space character is removed, other whitespace passes through.
        return source.subSequence(start, end).toString().replace(" ", "");
    }
}
