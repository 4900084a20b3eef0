/*
 * Runs a pause countdown on a java.util.Timer. A CountdownTask fires every second from
 * remainingPause, which starts at MapConfig.pauseTime; the task reports ticks and calls stop()
 * when time runs out.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.map.model.MapConfig;

import java.util.Timer;
import java.util.TimerTask;

public class PauseTimer {

    public Timer timer;
    private TimerTask timerTask;
    PauseListener listener;
    long remainingPause = MapConfig.pauseTime;
    public long startTime;

    public void createTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
        }

        if (this.timerTask == null) {
            timerTask = new CountdownTask(this);
        }

    }

    public void setRemainingPause(long remainingPause) {
        this.remainingPause = remainingPause;
    }

    public void setListener(PauseListener listener) {
        this.listener = listener;
    }

    public void start() {
        // stop() also resets remainingPause, so restarting a live timer always begins a full
        // countdown and refreshes startTime.
        if (this.timer != null || this.timerTask != null) {
            this.stop();
        }

        // startTime is recorded only for a full countdown, not when resuming from a smaller value
        // set by setRemainingPause.
        if (remainingPause == MapConfig.pauseTime) {
            startTime = System.currentTimeMillis();
        }

        createTimer();
        // A delay of 0 runs the first tick at once: starting from 3000, the ticks report 2000,
        // 1000 and 0, and the fourth run ends the pause.
        this.timer.schedule(this.timerTask, 0, 1000);

    }

    public void stop() {
        this.remainingPause = MapConfig.pauseTime;
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

}
