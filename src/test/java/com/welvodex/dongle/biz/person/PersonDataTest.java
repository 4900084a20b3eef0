/*
 * Saves two runs for a new member straight to the run-history endpoint, then checks that the
 * statistics screen adds them up and shows the longer one as the best distance. It also checks
 * where the screen's rows lead: the best-distance row starts the record screen for that run, the
 * history row starts the run history, and back finishes the screen. The runId returned by the
 * first save is what links the best-distance row to the Intent it must start.
 */
package com.welvodex.dongle.biz.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.trainplan.activity.JiluActivity;
import com.welvodex.dongle.biz.trainplan.activity.RunningHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: run statistics: totals, the best runs (each opens its record), the history. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataTest {
    /**
     * Posts one run and returns the runId the server assigns; every value goes as a string form
     * field, runTime is the current Unix time in seconds and map "[]" is an empty route.
     */
    private static long run(String uid, String km, String seconds, String kcal, String pace) throws Exception {
        return TestSupport.post("/t/run/interface/history/do/saveMapData.jsp", "userId", uid, "totalKm", km, "moveTime", seconds,
                "calories", kcal, "pace", pace, "speed", "10", "runTime", String.valueOf(System.currentTimeMillis() / 1000),
                "runningFlag", "1", "map", "[]").getJSONObject("data").getLong("runId");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsAndBestRuns() throws Exception {
        // This class has no @Before, so the server start and login happen inside the test, in that
        // order.
        TestSupport.server();
        String uid = BizServer.loggedIn(BizServer.newPhone(), "secret12");
        long longRun = run(uid, "10.5", "3600", "700", "5.43");
        run(uid, "3", "1200", "210", "6.40");

        PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        // The totals arrive asynchronously; an empty distance text means they have not loaded yet.
        TestSupport.waitFor(() -> !text(screen, R.id.textView_gongli).isEmpty());
        // Distance total 10.5 + 3 = 13.5 km, compared as a number with a tolerance so the screen's
        // decimal formatting does not matter; calories 700 + 210 = 910.
        assertEquals(13.5, Double.parseDouble(text(screen, R.id.textView_gongli)), 0.001);
        assertEquals("910", text(screen, R.id.textView_kcal));
        // Best distance is the longer run's 10.5, not the total.
        assertEquals(10.5, Double.parseDouble(text(screen, R.id.tv_vaule_gongli)), 0.001);
        // The loading dialog must be closed once the data is shown.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.linearLayout_data_km).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(JiluActivity.class.getName(), record.getComponent().getClassName());
        // The runid extra must equal the first run's id, so the best-distance row opens the 10.5
        // km run.
        assertEquals(longRun, record.getLongExtra("runid", 0));
        screen.findViewById(R.id.relativeLayout_my_data_history).performClick();
        assertEquals(RunningHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.imageView_my_data_back).performClick();
        // The back image finishes the screen instead of starting another.
        assertTrue(screen.isFinishing());
    }
}
