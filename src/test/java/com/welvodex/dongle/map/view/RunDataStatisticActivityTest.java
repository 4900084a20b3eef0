/*
 * Stores three runs for a fresh user, opens the statistics screen and polls until the run count
 * appears. It then checks each total and best record against those runs and clicks the 5 km
 * record, which must start RunDoneActivity for that run.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.map.MapKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 7: totals and best records, which the stand-in server picks from the valid stored runs. */
@RunWith(RobolectricTestRunner.class)
public class RunDataStatisticActivityTest {

    @Test
    public void showsTotalsAndBestRecordsAndOpensOne() throws Exception {
        Map<String, Object> user = MapKit.freshRunner();
        MapKit.storeRun(user, 1489400000L, 12000, 3600, 0, "1500,3100");
        MapKit.storeRun(user, 1489500000L, 6000, 1650, 0, "1350");
        // This run has runType 1 and is left out of every figure below, so its 900 s
        // five-kilometre time never wins.
        MapKit.storeRun(user, 1489600000L, 30000, 6000, 1, "900,1800,3900");
        RunDataStatisticActivity screen = Robolectric.buildActivity(RunDataStatisticActivity.class).setup().get();
        TestSupport.waitFor(() -> "2".equals(text(screen, R.id.tv_addUpTimes_runStatistic)));
        assertEquals("18.00", text(screen, R.id.tv_totalDistance_runStatistic));
        // 3600 + 1650 = 5250 s, which is 1 h 27 min 30 s.
        assertEquals("01:27:30", text(screen, R.id.tv_totalDuration_dataStatistic));
        assertEquals("12.00", text(screen, R.id.tv_farthestDistance_runStatistic));
        // 6000 m in 1650 s is 275 s per km, shown as 4'35", which is faster than the 12 km run's
        // 300 s per km.
        assertEquals("4'35\"", text(screen, R.id.tv_bestTime_pace));
        // The 6 km run's 1350 s beats the 12 km run's 1500 s.
        assertEquals("00:22:30", text(screen, R.id.tv_bestTime_5km));
        assertEquals("00:51:40", text(screen, R.id.tv_bestTime_10km));
        // No counted run reaches half-marathon length.
        assertEquals(screen.getString(R.string.run_statistic_unfinished), text(screen, R.id.tv_bestTime_halfMarathon));

        screen.findViewById(R.id.layout_bestTime_5km).performClick();
        Intent best = shadowOf(screen).getNextStartedActivity();
        assertEquals(RunDoneActivity.class.getName(), best.getComponent().getClassName());
        // The route id is "r" followed by the run's create time.
        assertEquals("r1489500000", best.getStringExtra("intent_route_id"));
    }

    private static String text(RunDataStatisticActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
