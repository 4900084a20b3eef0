package com.welvodex.dongle.map;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listener of the hardware step counter. The sensor reports steps since boot, so the count is the
 * value minus the first value seen, plus the count set to continue from.
 */
public class StepSensorListener implements SensorEventListener {
    private float firstValue = -1;
    private int lastValue;
    private int startCount;

    public StepSensorListener() {
    }

    public void setStepLength(int steps) {
        startCount = steps;
        firstValue = -1;
        lastValue = 0;
    }

    public int getStepCount() {
        return startCount + lastValue;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        if (firstValue < 0) {
            firstValue = value;
        }
        lastValue = (int) (value - firstValue);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
