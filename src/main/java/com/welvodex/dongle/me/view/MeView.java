/*
 * Lets a presenter switch the message icon; true shows the new-message variant.
 */
package com.welvodex.dongle.me.view;

public interface MeView {

  void showNewMsg(boolean hasNewMsg);
}
