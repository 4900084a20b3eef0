/*
 * InputFilter that removes the ASCII digits 0 to 9 from each insert and keeps every other
 * character.
 */
package com.welvodex.dongle.racecard.view;

import android.text.InputFilter;
import android.text.Spanned;

class NonDigitInputFilter implements InputFilter {
  final EditViewManager manager;

  NonDigitInputFilter(EditViewManager theManager) {
    manager = theManager;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    // An empty insert, such as a deletion, passes through unchanged.
    if (source == null || source.length() == 0)
      return source;

    StringBuilder sb = new StringBuilder();
    String string = source.toString();
    int len = source.length();
    // Only start to end is scanned. For example, inserting "a1b2" yields "ab", and an all-digit
    // insert yields an empty string, so nothing is added.
    for (int i = start; i < end; i++) {
      if (string.charAt(i) < '0' || string.charAt(i) > '9') {
        sb.append(string.charAt(i));
      }
    }
    return sb.toString();
  }
}
