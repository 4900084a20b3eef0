/*
 * Callbacks from PauseTimer for each countdown tick and for its end.
 */
package com.welvodex.dongle.map.location;

public interface PauseListener {

    public void onPauseTick(long millisUntilFinished);

    public void onPauseEnd();
}
