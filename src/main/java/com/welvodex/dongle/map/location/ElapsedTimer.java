/*
 * Counts elapsed run time on a java.util.Timer. start() records the run time in RunPreferences and
 * schedules an ElapsedTask every MapConfig.countInterval; stop() clears that record and cancels
 * both the timer and the task.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.model.MapConfig;

import java.util.Timer;
import java.util.TimerTask;

public class ElapsedTimer {

	
	private Timer timer;
	private TimerTask timerTask;
	ElapsedListener listener;
	/**
	 * Neither start nor stop resets this, so a restart continues from the previous total.
	 */
	public long elapsedMillis;

	private void createTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new ElapsedTask(this);
		}
	}

	public void start() {
		if (timer != null || timerTask != null) {
			stop();
		}
		RunPreferences.setRunTime(System.currentTimeMillis());
		createTimer();
		timer.schedule(timerTask, MapConfig.countInterval, MapConfig.countInterval);
	}

	public void setListener(ElapsedListener listener) {
		this.listener = listener;
	}

	public void stop() {
		RunPreferences.clearRunTime();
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
