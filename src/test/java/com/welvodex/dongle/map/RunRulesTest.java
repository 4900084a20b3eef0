/*
 * Checks two rules under the run code: NativeMethodHelper's Douglas-Peucker thinning, and its
 * Kalman estimate together with the KalmanFilter strategy. Points are built by at(), which places
 * a JniPosition a given number of metres north and east of (30, 120) and stores a tag, so kept
 * points can be matched back to their inputs.
 */
package com.welvodex.dongle.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvodex.dongle.map.filter.KalmanFilter;
import com.welvodex.dongle.map.location.Fixes;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.nativeutils.JniPosition;
import com.welvodex.dongle.map.nativeutils.NativeMethodHelper;
import com.welvodex.dongle.map.util.GeoCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the run jobs: thinning and the point filter. */
@RunWith(RobolectricTestRunner.class)
public class RunRulesTest {

    /**
     * East metres are divided by the degree length scaled by cos 30°, since a degree of longitude
     * at latitude 30 is about 0.866 of a latitude degree; north metres use Fixes.M directly.
     */
    private static JniPosition at(double northMetres, double eastMetres, int tag) {
        JniPosition p = new JniPosition();
        p.setLat(30 + northMetres / Fixes.M);
        p.setLng(120 + eastMetres / (Fixes.M * Math.cos(Math.toRadians(30))));
        p.setTag(tag);
        return p;
    }

    @Test
    public void thinningKeepsTheEndsAndTheCornersWithTheirTags() {
        // The path goes 100 m north with a 1 m bulge at tag 1, then 120 m east with tag 3 in line,
        // then 60 m back south. Tags 1 and 3 lie within about 1 m of their chords, so only the
        // ends and the corners at tags 2 and 4 are expected back.
        JniPosition[] path = {at(0, 0, 0), at(50, 1, 1), at(100, 0, 2), at(100, 60, 3), at(100, 120, 4), at(40, 121, 5)};
        JniPosition[] kept = NativeMethodHelper.getInstance().douglasPeuckerFilter(path);
        int[] tags = new int[kept.length];
        for (int i = 0; i < kept.length; i++) {
            tags[i] = kept[i].getTag();
        }
        assertArrayEquals(new int[]{0, 2, 4, 5}, tags);
        // A two-point path has nothing between its ends to drop, so it is expected back unchanged.
        JniPosition[] two = {at(0, 0, 7), at(10, 0, 8)};
        assertEquals(two, NativeMethodHelper.getInstance().douglasPeuckerFilter(two));
    }

    @Test
    public void theKalmanFilterPredictsButNeverChangesAPoint() throws Exception {
        // A fresh instance from the private constructor has no earlier updates, so its estimate
        // starts as null.
        java.lang.reflect.Constructor<NativeMethodHelper> fresh = NativeMethodHelper.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        NativeMethodHelper filter = fresh.newInstance();
        assertNull(filter.kmEstimateLocation());
        KalmanFilter strategy = new KalmanFilter(new GeoCalculator());
        RunLocationModel point = new RunLocationModel();
        point.setLat(30.5);
        point.setLng(120.5);
        strategy.setCurrentLocation(point);
        // isCurrentValid is called before shouldUseResult is checked, and its return value is
        // ignored.
        strategy.isCurrentValid();
        assertTrue(strategy.shouldUseResult());
        assertEquals(point, strategy.resolveLocation());
        // Five updates at 10 m steps north, each with 1.0 as the second argument, end at 50 m.
        for (int i = 1; i <= 5; i++) {
            filter.kmUpdateLocation(at(i * 10, 0, 0), 1.0);
        }
        JniPosition estimate = filter.kmEstimateLocation();
        // The estimated latitude must lie within 10 m, which is 10 / Fixes.M degrees, of the last
        // point at 50 m north.
        assertEquals(at(50, 0, 0).lat, estimate.lat, 10 / Fixes.M);
    }
}
