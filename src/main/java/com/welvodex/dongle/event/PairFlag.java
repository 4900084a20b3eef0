/*
 * Carries two public, mutable boolean values that the constructor sets together.
 */
package com.welvodex.dongle.event;

public class PairFlag {
  public boolean first = false;
  public boolean second = false;

  public PairFlag(boolean first, boolean second) {
    this.first = first;
    this.second = second;
  }
}
