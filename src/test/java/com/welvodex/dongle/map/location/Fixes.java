package com.welvodex.dongle.map.location;

import com.amap.api.location.AMapLocation;

/**
 * Location fixes for the run tests. The AMap client can't locate here, so a fix goes where the
 * client would hand it: to the app's LocationChangeListener of the LocationService.
 */
public final class Fixes {
    /** Metres per degree of latitude, a little under the true value, so 30 m steps measure just over 30 m. */
    public static final double M = 111190.0;

    private Fixes() {
    }

    /** A GPS fix north of (30, 120) by the given metres. */
    public static AMapLocation north(double metres, float accuracy, float speed) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.0 + metres / M);
        fix.setLongitude(120.0);
        fix.setAccuracy(accuracy);
        fix.setSpeed(speed);
        fix.setAltitude(10);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public static void feed(AMapLocation fix) {
        new LocationChangeListener(LocationService.getInstance()).onLocationChanged(fix);
    }

    /** Two stable fixes at the same place: what the start (or the continue) waits for. */
    public static void settleAt(double metres) {
        feed(north(metres, 10, 3));
        feed(north(metres, 10, 3));
    }

    /** Fixes every 30 m from one distance to another, at 3 m/s. */
    public static void runNorth(double from, double to) {
        for (double m = from + 30; m <= to; m += 30) {
            feed(north(m, 10, 3));
        }
    }
}
