/*
 * Tracks the highest speed and altitude and the lowest speed seen. A minimum of 0 or less counts
 * as unset, so speeds 0, 3, 2 leave it at 0, then 3, then 2.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.map.model.RunLocationModel;

public class SpeedStats {
	public double minSpeed;
	public double maxSpeed;
	public double maxAltitude;

	public void update(RunLocationModel location) {
		if (location == null) {
			return;
		}
		if (location.getSpeed() > maxSpeed) {
			maxSpeed = location.getSpeed();
		}
		if (minSpeed <= 0 || minSpeed > location.getSpeed()) {
			minSpeed = location.getSpeed();
		}
		if (location.getAlititude() > maxAltitude) {
			maxAltitude = location.getAlititude();
		}
	}
}
