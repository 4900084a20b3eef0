package com.welvodex.dongle.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.welvodex.dongle.map.calc.CalorieFormula;
import com.welvodex.dongle.map.filter.KalmanFilter;
import com.welvodex.dongle.map.location.Fixes;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.nativeutils.JniPosition;
import com.welvodex.dongle.map.nativeutils.NativeMethodHelper;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.GeoCalculator;
import com.welvodex.dongle.map.util.GpsAccuracyLevels;
import com.welvodex.dongle.map.util.SpeedFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The rules under the run jobs: thinning, the point filter, levels, sums and formats, steps. */
@RunWith(RobolectricTestRunner.class)
public class RunRulesTest {

    private static JniPosition at(double northMetres, double eastMetres, int tag) {
        JniPosition p = new JniPosition();
        p.setLat(30 + northMetres / Fixes.M);
        p.setLng(120 + eastMetres / (Fixes.M * Math.cos(Math.toRadians(30))));
        p.setTag(tag);
        return p;
    }

    @Test
    public void thinningKeepsTheEndsAndTheCornersWithTheirTags() {
        JniPosition[] path = {at(0, 0, 0), at(50, 1, 1), at(100, 0, 2), at(100, 60, 3), at(100, 120, 4), at(40, 121, 5)};
        JniPosition[] kept = NativeMethodHelper.getInstance().douglasPeuckerFilter(path);
        int[] tags = new int[kept.length];
        for (int i = 0; i < kept.length; i++) {
            tags[i] = kept[i].getTag();
        }
        assertArrayEquals(new int[]{0, 2, 4, 5}, tags);
        JniPosition[] two = {at(0, 0, 7), at(10, 0, 8)};
        assertEquals(two, NativeMethodHelper.getInstance().douglasPeuckerFilter(two));
    }

    @Test
    public void theKalmanFilterPredictsButNeverChangesAPoint() throws Exception {
        java.lang.reflect.Constructor<NativeMethodHelper> fresh = NativeMethodHelper.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        NativeMethodHelper filter = fresh.newInstance();
        assertNull(filter.kmEstimateLocation());
        KalmanFilter strategy = new KalmanFilter(new GeoCalculator());
        RunLocationModel point = new RunLocationModel();
        point.setLat(30.5);
        point.setLng(120.5);
        strategy.setCurrentLocation(point);
        strategy.isCurrentValid();
        assertTrue(strategy.shouldUseResult());
        assertEquals(point, strategy.resolveLocation());
        for (int i = 1; i <= 5; i++) {
            filter.kmUpdateLocation(at(i * 10, 0, 0), 1.0);
        }
        JniPosition estimate = filter.kmEstimateLocation();
        assertEquals(at(50, 0, 0).lat, estimate.lat, 10 / Fixes.M);
    }

    @Test
    public void levelsSumsAndFormats() {
        assertEquals(4001, GpsAccuracyLevels.getLevel(4));
        assertEquals(4003, GpsAccuracyLevels.levelFor(20f));
        assertEquals(4005, GpsAccuracyLevels.getLevel(0));
        assertEquals(1000, new GeoCalculator().calculateDistance(
                new com.welvodex.dongle.map.util.GeoPoint(30, 120), new com.welvodex.dongle.map.util.GeoPoint(30 + 1000 / 111195.08, 120)), 0.5);
        assertEquals("5'00\"", SpeedFormatter.formatPace(1000 / 300.0));
        assertEquals("--", SpeedFormatter.formatPace(0));
        assertEquals(12.0, SpeedFormatter.toKmPerHour(1000 / 300.0), 1e-9);
        assertEquals("01:02:05", DurationFormatter.format(3725000));
        assertEquals("4'35\"", DurationFormatter.formatPace(275000));
        // About 1 kcal per kg and km, summed over slices of the run.
        assertEquals(62.2, CalorieFormula.calculate(60, 0.05, 10 / 3.6, 0) + CalorieFormula.calculate(60, 0.05, 10 / 3.6, 0), 0.1);
    }

    @Test
    public void stepsAreCountedFromTheAccelerometerAndTheStepSensor() {
        CardEditAdapter detector = new CardEditAdapter(null);
        detector.setStepLength(100);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        float[] up = {0, 0, 14}, down = {0, 0, 9};
        for (int i = 0; i < 4; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(up).setTimestamp(1000000000L + i * 400000000L).build());
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(down).setTimestamp(1000000001L + i * 400000000L).build());
        }
        assertEquals(104, CardEditAdapter.stepCount);
        StepSensorListener counter = new StepSensorListener();
        Sensor steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(steps).setValues(new float[]{5000}).build());
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(steps).setValues(new float[]{5042}).build());
        assertEquals(42, counter.getStepCount());
    }
}
