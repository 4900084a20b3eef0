/*
 * Wraps one public, mutable boolean that is set through the constructor.
 */
package com.welvodex.dongle.event;

public class SingleFlag {
  public boolean enabled;
  
  public SingleFlag(boolean enabled) {
    this.enabled = enabled;
  }
}
