package com.welvodex.dongle.password.view;

import android.text.InputFilter;
import android.text.Spanned;

//限制不能输入空格
class NoSpaceFilter implements InputFilter {
    final RetrieveOrChangePwdActivity activity;

    NoSpaceFilter(RetrieveOrChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // The new range is returned with spaces removed, so pasted "a b" becomes "ab".
        String input = source.subSequence(start, end).toString();
        if (input.indexOf(' ') < 0) {
            return null;
        }
        return input.replace(" ", "");
    }
}
