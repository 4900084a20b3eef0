/*
 * Estimates altitude from the barometer, corrected by an offset learned from GPS fixes. start
 * registers PressureListener, which keeps pressureAltitude updated from each reading. onLocation
 * compares GPS altitude to that value until five steady samples fix the offset, and getAltitude
 * then returns pressureAltitude plus the offset. An offset of -10000 marks "not calibrated", and
 * isReady also needs a pressure sensor, so callers should check it before getAltitude. stop
 * unregisters the listener and clears the offset.
 */
package com.welvodex.dongle.map.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.util.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AltitudeTracker {
	private final static String TAG = AltitudeTracker.class.getSimpleName();
	private SensorManager sensorManager = null;
	private Sensor pressureSensor = null;
	/**
	 * Written by PressureListener on each reading; it stays zero until the first one arrives.
	 */
	double pressureAltitude = 0;
	private double offset = -10000;
	public List<Double> deltas;
	public List<Double> altitudes;
	public List<Double> baseAltitudes;

	SensorEventListener listener = new PressureListener(this);

	// barometric altitude from a pressure reading in hPa
	double pressureToAltitude(float pressure) {
		// The reading is rounded to two decimals with a US-locale format, so parseDouble never
		// sees a comma decimal separator.
		DecimalFormat pressureDf = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		pressureDf.getRoundingMode();
		Double pressureValue = Double.parseDouble(pressureDf.format(pressure));
		return (1 - Math.pow(pressureValue / 1013.25, 0.00019029495718363463)) * 4.433E07;
	}

	/**
	 * Returns the index whose value is nearest the list's mean; on a tie the earlier index wins
	 * because the test is strict. For 10, 11, 12, 10, 12 the mean is 11, so index 1 is chosen.
	 */
	private static int indexClosestToMean(List<Double> list) {
		int result = 0;
		double total = 0;
		for (int i = 0; i < list.size(); i++) {
			total = total + list.get(i);
		}
		double mean = total / list.size();
		double gap = 0;
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				result = i;
				gap = Math.abs((double) list.get(i) - mean);
			} else {
				if (Math.abs((double) list.get(i) - mean) < gap) {
					result = i;
					gap = Math.abs((double) list.get(i) - mean);
				}
			}
		}
		return result;
	}

	private boolean hasOffset() {
		return offset != -10000;
	}

	public void start() {
		sensorManager = (SensorManager) ZmApplication.getInstance()
				.getSystemService(Context.SENSOR_SERVICE);
		pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
		if (pressureSensor == null) {
			LogUtils.logDebug(TAG, "the phone is not support PRESSURE sensor");
		} else {
			LogUtils.logDebug(TAG, "the phone is support PRESSURE sensor");
			sensorManager.registerListener(listener, pressureSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void onLocation(AMapLocation location) {
		double altitude = location.getAltitude();
		int locationType = location.getLocationType();
			if (locationType == AMapLocation.LOCATION_TYPE_GPS) {
				// calibrate the offset between GPS and pressure altitude until it is known
				if (hasOffset() == false) {
					// The lists are rebuilt if any is missing or their sizes disagree, so the
					// three always advance together.
					if (deltas == null || altitudes == null
							|| baseAltitudes == null
							|| deltas.size() != altitudes.size()
							|| deltas.size() != baseAltitudes.size()) {
						deltas = new ArrayList<Double>();
						altitudes = new ArrayList<Double>();
						baseAltitudes = new ArrayList<Double>();
					}
					double delta = altitude - pressureAltitude;
					// A rise of 3 or more over the previous delta starts the sample window afresh;
					// a fall does not.
					if (deltas.size() > 0
							&& delta - deltas.get(deltas.size() - 1) >= 3) {
						altitudes.clear();
						baseAltitudes.clear();
						deltas.clear();
					}
					altitudes.add((altitude));
					baseAltitudes.add(pressureAltitude);
					deltas.add(delta);
					// With five or more samples the offset becomes the delta at the index nearest
					// the mean delta, which ends calibration until resetOffset.
					if (deltas.size() >= 5) {
						int indexToUse = indexClosestToMean(deltas);
						offset = altitudes.get(indexToUse)
								- baseAltitudes.get(indexToUse);
					}
				}
			}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
		resetOffset();
	}

	public boolean isReady() {
		return (offset != -10000 && pressureSensor != null);
	}

	public double getAltitude() {
		LogUtils.logDebug(TAG, "current altitude is : "
				+ (pressureAltitude + offset));
		return (pressureAltitude + offset);
	}

	/**
	 * Only the offset is cleared; the sample lists keep their contents, so the next GPS fix that
	 * does not clear them sets a new offset at once.
	 */
	public void resetOffset() {
		offset = -10000;
	}
}
