/*
 * Timer task that counts its PauseTimer down by 1000 ms per run, reporting each tick and
 * signalling the end once nothing remains.
 */
package com.welvodex.dongle.map.location;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final PauseTimer owner;

    CountdownTask(PauseTimer timer) {
        this.owner = timer;
    }

    @Override
    public void run() {
        // The check comes before the decrement, so the tick that reports 0 is followed by one more
        // run, and that run ends the pause.
        if (owner.remainingPause <= 0) {
            this.owner.stop();
            if (owner.listener != null) {
                owner.listener.onPauseEnd();
            }
        } else {
            owner.remainingPause -= 1000;
            if (owner.listener != null) {
                owner.listener.onPauseTick(owner.remainingPause);
            }
        }
    }
}
