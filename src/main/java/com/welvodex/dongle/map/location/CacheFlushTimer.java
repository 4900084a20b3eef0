/*
 * Runs the callback's onTick repeatedly on a java.util.Timer thread, first after
 * MapConfig.cacheInterval milliseconds and then at that period.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.map.listener.TickListener;
import com.welvodex.dongle.map.model.MapConfig;

import java.util.Timer;
import java.util.TimerTask;

public class CacheFlushTimer {

	TickListener callback;
	private Timer timer;
	private TimerTask task;

	public CacheFlushTimer(TickListener callback) {
		this.callback = callback;
	}

	private void ensureTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new CacheFlushTask(this);
		}
	}

	/**
	 * Any running timer is cancelled and discarded first, because a cancelled Timer or TimerTask
	 * cannot be scheduled again.
	 */
	public void start() {
		if (timer != null || task != null) {
			stop();
		}
		ensureTimer();
		timer.schedule(task, MapConfig.cacheInterval,
				MapConfig.cacheInterval);
	}

	public void stop() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
