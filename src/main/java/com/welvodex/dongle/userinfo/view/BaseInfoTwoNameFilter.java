package com.welvodex.dongle.userinfo.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.welvodex.dongle.util.AppUtils;

/**
 * Input filter that strips emoji from name text as it is typed or pasted.
 */
class BaseInfoTwoNameFilter implements InputFilter {
    final BaseInfoTwoActivity activity;

    BaseInfoTwoNameFilter(BaseInfoTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null or empty input passes through unchanged, since there is nothing to strip.
        if (source == null || source.length() == 0) {
            return source;
        }
        String ss = source.toString();
        // 找到表情则从输入中去掉
        String temp = AppUtils.getFirstEmoji(ss);
        if (!TextUtils.isEmpty(temp)) {
            // replace removes every copy of the first emoji found, but a different emoji in the
            // same chunk stays. The returned String also drops any spans the source carried.
            return source.toString().replace(temp, "");
        }
        return source;
    }
}
