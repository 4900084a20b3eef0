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
        source = source.subSequence(start, end);
        String ss = source.toString();
        // 找到表情则从输入中去掉
        String temp = AppUtils.getFirstEmoji(ss);
        if (!TextUtils.isEmpty(temp)) {
            // replace removes every copy of each emoji found, repeating until none remain in the
            // chunk. The returned String also drops any spans the source carried.
            while (!TextUtils.isEmpty(temp) && ss.contains(temp)) {
                ss = ss.replace(temp, "");
                temp = AppUtils.getFirstEmoji(ss);
            }
            return ss;
        }
        return source;
    }
}
