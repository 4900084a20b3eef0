/*
 * Timer task that adds 1000 ms to its ElapsedTimer's count on each run, records the current
 * wall-clock time in RunPreferences and reports the new total.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.config.RunPreferences;

import java.util.TimerTask;

class ElapsedTask extends TimerTask {

	final ElapsedTimer owner;
	
	ElapsedTask(ElapsedTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.elapsedMillis += 1000;
		RunPreferences.setRunTime(System.currentTimeMillis());
		if (owner.listener != null) {
			owner.listener.onTick(owner.elapsedMillis);
		}
	}
}
