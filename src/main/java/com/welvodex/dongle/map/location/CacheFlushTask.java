/*
 * Timer task that passes each firing of its scheduler's timer to the callback's onTick, skipping a
 * null callback.
 */
package com.welvodex.dongle.map.location;

import java.util.TimerTask;

class CacheFlushTask extends TimerTask {

	final CacheFlushTimer scheduler;

	CacheFlushTask(CacheFlushTimer scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		if (scheduler.callback != null) {
			scheduler.callback.onTick();
		}
	}

}
