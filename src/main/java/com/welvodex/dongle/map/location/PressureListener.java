/*
 * Sensor listener that turns each pressure reading, values[0] in hPa, into an altitude through the
 * tracker's pressureToAltitude and stores it in pressureAltitude; accuracy changes are ignored.
 */
package com.welvodex.dongle.map.location;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class PressureListener implements SensorEventListener {

	final AltitudeTracker tracker;

	PressureListener(AltitudeTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float pressure = event.values[0];
		tracker.pressureAltitude = tracker.pressureToAltitude(pressure);
	}

}
