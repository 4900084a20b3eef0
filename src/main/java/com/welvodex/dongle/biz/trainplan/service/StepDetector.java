package com.welvodex.dongle.biz.trainplan.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener: marks the phone as shaken (a step) when the acceleration leaves the
 * band around gravity; the run screen clears the mark after each measured segment.
 */
public class StepDetector implements SensorEventListener {
    /** Set when a step-like shake was felt since the last segment. */
    public static boolean isZhenDong = false;
    private static final float THRESHOLD = 2.5f;

    public StepDetector(Context context) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z);
        if (Math.abs(g - SensorManager.GRAVITY_EARTH) > THRESHOLD) {
            isZhenDong = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
