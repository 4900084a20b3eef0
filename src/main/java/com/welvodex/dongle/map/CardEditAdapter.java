package com.welvodex.dongle.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Step detector on the accelerometer: a step is counted each time the acceleration magnitude
 * rises through a threshold, at most one every 250 ms. The count is kept in stepCount.
 */
public class CardEditAdapter implements SensorEventListener {
    private static final float THRESHOLD = 11.5f;
    private static final long MIN_INTERVAL_NANOS = 250000000L;

    public static int stepCount = 0;
    private boolean above;
    private long lastStepNanos;

    public CardEditAdapter(Context context) {
        stepCount = 0;
    }

    /**
     * Sets the count to continue from, e.g. the steps of a restored run.
     */
    public void setStepLength(int steps) {
        stepCount = steps;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (magnitude > THRESHOLD) {
            if (!above && event.timestamp - lastStepNanos >= MIN_INTERVAL_NANOS) {
                stepCount++;
                lastStepNanos = event.timestamp;
            }
            above = true;
        } else {
            above = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
