/*
 * InputFilter for the edit panel that strips emoji, as found by AppUtils.getFirstEmoji, from text
 * being typed or pasted before it is inserted.
 */
package com.welvodex.dongle.racecard.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.welvodex.dongle.util.AppUtils;

class ExcludedTextFilter implements InputFilter {
  final EditViewManager manager;

  ExcludedTextFilter(EditViewManager theManager) {
    manager = theManager;
  }

  /**
   * Each emoji found is removed, along with every repeat of it, until none is left in the insert.
   */
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    // An empty insert, such as a deletion, passes through untouched.
    if (source == null || source.length() == 0)
      return source;

    // Only the inserted range is examined; when it has no emoji, that range is returned, so the
    // insert goes in as typed.
    source = source.subSequence(start, end);
    String emoji = AppUtils.getFirstEmoji(source.toString());
    if (!TextUtils.isEmpty(emoji)) {
      String str = source.toString().replace(emoji, "");
      while (!TextUtils.isEmpty(emoji = AppUtils.getFirstEmoji(str))) {
        str = str.replace(emoji, "");
      }
      return str;
    }
    return source;
  }
}
