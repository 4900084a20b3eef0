/*
 * Callback that receives the index of a chosen entry through onSelect.
 */
package com.welvodex.dongle.racecard.view;

public interface IndexCallback {
  void onSelect(int index);
}
