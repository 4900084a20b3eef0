/*
 * Single no-argument callback, invoked once for each tick.
 */
package com.welvodex.dongle.map.listener;

public interface TickListener {
    void onTick();
}
