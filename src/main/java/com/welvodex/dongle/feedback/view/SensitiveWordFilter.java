/*
 * Input filter that removes emoji from text as it enters the field. It looks only at the inserted
 * range and asks AppUtils.getFirstEmoji for an emoji, deleting every copy of it, until none is
 * found. It returns the cleaned text as the replacement, or the inserted range unchanged when
 * nothing was removed.
 */
package com.welvodex.dongle.feedback.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.welvodex.dongle.util.AppUtils;

/**
 * 过滤发送文本中的特殊字符
 */

class SensitiveWordFilter implements InputFilter {
	final FeedbackActivity activity;

	SensitiveWordFilter(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Deletions arrive as an empty source and are returned unchanged, so the edit goes through
		// as is.
		if (null == source || source.length() == 0) {
			return source;
		}
		source = source.subSequence(start, end);
		// Each emoji found is stripped, all of its occurrences, until none is left in the input.
		String emoji = AppUtils.getFirstEmoji(source.toString());
		if (!TextUtils.isEmpty(emoji)) {
			String text = source.toString();
			// E.g. with emoji E and F, "aEbFcE" becomes "abFc" once E is removed, then "abc" once
			// F is removed.
			while (!TextUtils.isEmpty(emoji)) {
				text = text.replace(emoji, "");
				emoji = AppUtils.getFirstEmoji(text);
			}
			// The returned string replaces the whole inserted range.
			return text;
		}
		return source;
	}
}
