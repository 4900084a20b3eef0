/*
 * Provides two path tools behind one lazily created instance: Douglas-Peucker thinning of a track,
 * and a constant-velocity Kalman filter kept separately for latitude and longitude.
 * kmUpdateLocation seeds the filter fields on its first fix and afterwards runs one
 * predict-and-correct step per axis. kmEstimateLocation extrapolates the stored state to the
 * current time. Both filter methods are synchronized on the instance because they share the state
 * arrays and lastUpdateMillis.
 */
package com.welvodex.dongle.map.nativeutils;

/**
 * native 方法 类
 */
public class NativeMethodHelper {
    private static NativeMethodHelper mInstance;

    private NativeMethodHelper() {
    }

    /**
     * Gets instance.
     * @return the instance
     */
    public static NativeMethodHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NativeMethodHelper();
        }
        return mInstance;
    }


    /** Perpendicular tolerance of the thinning, in metres. */
    private static final double DP_TOLERANCE = 3.0;
    /**
     * Metres per degree of latitude. It is used both to project coordinates to metres and to turn
     * metre noise figures into squared degrees; for example, MEASURE_VAR is (10 / 111319.49)^2,
     * about 8.1e-9.
     */
    private static final double METRES_PER_DEGREE = 111319.49;
    /** Measurement noise (about 10 m) and process noise (about 1 m/s^2), in degrees. */
    private static final double MEASURE_VAR = Math.pow(10.0 / METRES_PER_DEGREE, 2);
    private static final double ACCEL_VAR = Math.pow(1.0 / METRES_PER_DEGREE, 2);

    // Constant-velocity Kalman state, one filter per axis: {position, velocity} and covariance.
    private double[] latState;
    private double[] lngState;
    /**
     * Covariances are flattened 2x2 matrices {p00, p01, p10, p11}; all four state arrays stay null
     * until the first fix arrives.
     */
    private double[] latCov;
    private double[] lngCov;
    /**
     * Wall-clock time of the last accepted fix. kmEstimateLocation measures its extrapolation from
     * here, not from the interval passed to kmUpdateLocation.
     */
    private long lastUpdateMillis;

    /**
     * douglasPeucker 滤波
     * @param path 所有定位点
     * @return 抽稀后的定位点
     */
    public JniPosition[] douglasPeuckerFilter(JniPosition[] path) {
        // Paths of zero to two points come back as the same array; longer paths yield a new array
        // in which both endpoints are always kept.
        if (path == null || path.length <= 2) {
            return path;
        }
        boolean[] keep = new boolean[path.length];
        keep[0] = true;
        keep[path.length - 1] = true;
        // One cosine, taken at the first point's latitude, scales longitude for the whole path.
        double cosLat = Math.cos(Math.toRadians(path[0].lat));
        // Index ranges still to be split are kept on an explicit stack, so a long path does not
        // deepen the call stack.
        java.util.ArrayDeque<int[]> ranges = new java.util.ArrayDeque<int[]>();
        ranges.push(new int[]{0, path.length - 1});
        while (!ranges.isEmpty()) {
            int[] range = ranges.pop();
            int farthest = -1;
            // Starting at the tolerance means only a point more than 3 m off the chord is
            // recorded. If none is, farthest stays -1 and the range is dropped along with its
            // interior points. Example: a middle point 2 m off a straight run is dropped, while
            // one 4 m off is kept and splits the range.
            double maxDistance = DP_TOLERANCE;
            for (int i = range[0] + 1; i < range[1]; i++) {
                double d = perpendicularDistance(path[i], path[range[0]], path[range[1]], cosLat);
                if (d > maxDistance) {
                    maxDistance = d;
                    farthest = i;
                }
            }
            if (farthest > 0) {
                keep[farthest] = true;
                // Both halves share the kept point as an endpoint.
                ranges.push(new int[]{range[0], farthest});
                ranges.push(new int[]{farthest, range[1]});
            }
        }
        java.util.List<JniPosition> kept = new java.util.ArrayList<JniPosition>();
        for (int i = 0; i < path.length; i++) {
            if (keep[i]) {
                kept.add(path[i]);
            }
        }
        return kept.toArray(new JniPosition[kept.size()]);
    }

    /**
     * Distance in metres from p to the segment a-b, on an equirectangular projection.
     */
    private static double perpendicularDistance(JniPosition p, JniPosition a, JniPosition b, double cosLat) {
        // Projects to metres, with x scaled by cosLat, then clamps t to [0, 1], so the result is
        // the distance to the segment rather than to the infinite line. A zero-length segment
        // gives the distance to a. Example: a at (0,0) m, b at (0,10) m and p at (3,5) m give t =
        // 0.5 and a distance of 3.
        double ax = a.lng * cosLat * METRES_PER_DEGREE, ay = a.lat * METRES_PER_DEGREE;
        double bx = b.lng * cosLat * METRES_PER_DEGREE - ax, by = b.lat * METRES_PER_DEGREE - ay;
        double px = p.lng * cosLat * METRES_PER_DEGREE - ax, py = p.lat * METRES_PER_DEGREE - ay;
        double lengthSquared = bx * bx + by * by;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
        return Math.hypot(px - t * bx, py - t * by);
    }

    /**
     * km predict 预测
     *
     * @return the position
     */
    public synchronized JniPosition kmEstimateLocation() {
        // Null until kmUpdateLocation has seeded the filter.
        if (latState == null) {
            return null;
        }
        // Prediction only: position plus velocity times the seconds since the last fix. State and
        // covariance are left untouched, so repeated calls never move the filter.
        double dt = (System.currentTimeMillis() - lastUpdateMillis) / 1000.0;
        JniPosition estimate = new JniPosition();
        estimate.lat = latState[0] + latState[1] * dt;
        estimate.lng = lngState[0] + lngState[1] * dt;
        return estimate;
    }

    /**
     * km更新 update 定位点
     *
     * @param location     the location
     * @param intervalTime the interval time
     */
    public synchronized void kmUpdateLocation(JniPosition location, double intervalTime) {
        // A null fix is ignored and leaves lastUpdateMillis unchanged.
        if (location == null) {
            return;
        }
        lastUpdateMillis = System.currentTimeMillis();
        // The first fix seeds each axis at the measured value with zero velocity and a diagonal
        // covariance equal to the measurement variance; no correction runs for it.
        if (latState == null) {
            latState = new double[]{location.lat, 0};
            lngState = new double[]{location.lng, 0};
            latCov = new double[]{MEASURE_VAR, 0, 0, MEASURE_VAR};
            lngCov = new double[]{MEASURE_VAR, 0, 0, MEASURE_VAR};
            return;
        }
        // A negative interval is clamped to zero, so the step then only corrects without moving
        // the state forward.
        double dt = Math.max(intervalTime, 0);
        kalmanStep(latState, latCov, location.lat, dt);
        kalmanStep(lngState, lngCov, location.lng, dt);
    }

    /**
     * Predicts {position, velocity} over dt seconds, then corrects it with the measured position.
     * cov is the 2x2 covariance {p00, p01, p10, p11}.
     */
    private static void kalmanStep(double[] x, double[] cov, double measured, double dt) {
        x[0] += x[1] * dt;
        // Predicted covariance F·P·Fᵀ + Q for F = [[1, dt], [0, 1]], with Q from white
        // acceleration noise: ACCEL_VAR times dt^4/4, dt^3/2 and dt^2.
        double p00 = cov[0] + dt * (cov[2] + cov[1]) + dt * dt * cov[3] + ACCEL_VAR * dt * dt * dt * dt / 4;
        double p01 = cov[1] + dt * cov[3] + ACCEL_VAR * dt * dt * dt / 2;
        double p11 = cov[3] + ACCEL_VAR * dt * dt;
        // Only position is measured, so both gains divide by the innovation variance p00 +
        // MEASURE_VAR. For example, when p00 equals MEASURE_VAR, k0 is 0.5 and the position moves
        // halfway toward the fix.
        double k0 = p00 / (p00 + MEASURE_VAR);
        double k1 = p01 / (p00 + MEASURE_VAR);
        double residual = measured - x[0];
        x[0] += k0 * residual;
        x[1] += k1 * residual;
        // Covariance update (I − K·H)·P; cov[2] is copied from cov[1] because both off-diagonal
        // terms reduce to (1 − k0)·p01.
        cov[0] = (1 - k0) * p00;
        cov[1] = (1 - k0) * p01;
        cov[2] = cov[1];
        cov[3] = p11 - k1 * p01;
    }

}
