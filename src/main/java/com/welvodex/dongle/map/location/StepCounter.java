/*
 * Counts steps from two sources and reports the larger. One is an accelerometer listener of type
 * CardEditAdapter, whose total is read from its static stepCount. The other, on KitKat or later
 * with a hardware step counter, is a StepSensorListener. start creates missing pieces and
 * registers both; stop unregisters them but keeps the objects, so start can register them again.
 */
package com.welvodex.dongle.map.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.CardEditAdapter;
import com.welvodex.dongle.map.StepSensorListener;

public class StepCounter extends StepCounterBase {

	private CardEditAdapter stepListener;
	private StepSensorListener stepSensorListener;
	private SensorManager sensorManager;

	private void initSensors() {
		if (stepListener == null) {
			stepListener = new CardEditAdapter(
					ZmApplication.getInstance());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (stepSensorListener == null) {
				stepSensorListener = new StepSensorListener();
			}
		}
		if (sensorManager == null) {
			sensorManager = (SensorManager) ZmApplication.getInstance()
					.getSystemService(Context.SENSOR_SERVICE);
		}
	}

	@Override
	public void start() {
		// Before KitKat stepSensorListener stays null, so this runs initSensors on every start; it
		// only creates what is missing.
		if (sensorManager == null || stepListener == null
				|| stepSensorListener == null) {
			initSensors();
		}

		Sensor mSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(stepListener, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (stepSensorListener != null) {
				Sensor stepCounter = sensorManager
						.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
				if (stepCounter != null) {
					sensorManager.registerListener(stepSensorListener,
							stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
				} else {
					// Without a step counter sensor the listener is dropped, so getStepCount and
					// setStepLength use only the accelerometer source; the next start creates it
					// and tries again.
					stepSensorListener = null;
				}
			}
		}

	}

	@Override
	public void setStepLength(int stepLength) {
		if (stepListener == null) {
			initSensors();
		}

		stepListener.setStepLength(stepLength);
		if (stepSensorListener != null)
			stepSensorListener.setStepLength(stepLength);
	}

	@Override
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(stepListener);
			if (stepSensorListener != null) {
				sensorManager.unregisterListener(stepSensorListener);
			}
		}
	}

	@Override
	public int getStepCount() {
		int result = 0;
		if (stepSensorListener != null) {
			result = stepSensorListener.getStepCount();
		}
		if (stepListener != null) {
			// The static field is shared by every CardEditAdapter instance.
			int accelerometerSteps = CardEditAdapter.stepCount;
			if (accelerometerSteps > result) {
				result = accelerometerSteps;
			}
		}
		return result;
	}

}
