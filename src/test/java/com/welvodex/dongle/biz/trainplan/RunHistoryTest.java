/*
 * Robolectric tests of the run history screens. The first test posts nine runs, where run i covers
 * i km, one day after run i-1, plus one record without a run. It then checks the list and the
 * column chart with its paging, and opens the newest run's detail screen. Pages of the chart are
 * turned by synthetic touch gestures built in fling. The second test checks that the detail screen
 * closes its loading dialog when the server has no such run.
 */
package com.welvodex.dongle.biz.trainplan;

import static com.welvodex.dongle.biz.trainplan.TrainSupport.awaitStarted;
import static com.welvodex.dongle.biz.trainplan.TrainSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.trainplan.activity.JiluActivity;
import com.welvodex.dongle.biz.trainplan.activity.RunningHistoryActivity;
import com.welvodex.dongle.biz.trainplan.view.ChartView;
import com.welvodex.dongle.biz.trainplan.view.EyeViewJilu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Run history: the list, the bar chart of 7 runs a page with fling paging, one run's detail with its track. */
@RunWith(RobolectricTestRunner.class)
public class RunHistoryTest {

    @Test
    public void listsRunsPagesTheChartAndShowsOneRun() throws Exception {
        String uid = TrainSupport.login();
        // Base time in epoch seconds; run i is stamped i * 86400 seconds later. Calories are 70 *
        // i and move time is 400 * i seconds, so run 9 lasts 3600 seconds.
        long day = 1700000000L;
        for (int i = 1; i <= 9; i++) { // run i: i km, one a day
            post("/run/interface/history/do/saveMapData.jsp", "userId", uid, "totalKm", i + ".0", "runTime", "" + (day + i * 86400),
                    "speed", "9", "pace", "6.67", "calories", "" + 70 * i, "moveTime", "" + 400 * i, "trainName", "",
                    "myId", "", "runningFlag", "1", "trainId", "0", "videoId", "0", "isComplete", "1", "levels", "0",
                    "map", "[{\"la\":\"30.0\",\"lo\":\"120.0\",\"speed\":\"2.5\",\"isSport\":\"1\"},"
                            + "{\"la\":\"30.001\",\"lo\":\"120.001\",\"speed\":\"3.5\",\"isSport\":\"1\"}]");
        }
        // A record with runningFlag 0 and zero km. The list still ends up with nine rows, so this
        // record is not listed as a run.
        post("/run/interface/history/do/saveMapData.jsp", "userId", uid, "totalKm", "0", "runningFlag", "0"); // a video item: no run

        RunningHistoryActivity a = Robolectric.buildActivity(RunningHistoryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView_public);
        // The wrapped adapter's count leaves out the list's header and footer, so it counts runs
        // only.
        TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 9);
        // Position 0 of the outer adapter is the header, so position 1 is the first run, and it is
        // run 9. The list puts the newest run first.
        assertEquals("9.0km", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.item_runningHistory_fg_totalKm)).getText().toString());

        a.findViewById(R.id.textView_runninghistory_column).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.textView_runninghistory_column_allKm) != null);
        TextView km = a.findViewById(R.id.textView_runninghistory_column_allKm);
        ViewPager pager = a.findViewById(R.id.viewpager_history_column);
        // 9 runs at 7 per page gives two pages. The label shows the last bar's km, so page 1 ends
        // with run 9 at 9.00.
        TestSupport.waitFor(() -> "9.00".equals(km.getText().toString())); // page 1: runs 3..9, the newest last
        // The pager has a single page holding one ChartView, so a fling swaps the chart's data
        // instead of moving to another page.
        assertTrue(pager.getAdapter().getCount() == 1 && pager.getChildAt(0) instanceof ChartView);
        fling(pager, 600);
        TestSupport.waitFor(() -> "2.00".equals(km.getText().toString())); // page 2: runs 1..2
        // A rightward fling moves to older runs. There is nothing older than runs 1 and 2, so
        // there is no change to wait for, and the test waits a fixed second before checking the
        // label.
        fling(pager, 600); // page 3 is empty: the chart stays on page 2
        long settled = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("2.00", km.getText().toString());
        fling(pager, -600);
        TestSupport.waitFor(() -> "9.00".equals(km.getText().toString()));

        a.findViewById(R.id.textView_runninghistory_history).performClick();
        // Position 1 again is run 9. Its detail screen is built from the intent the list started.
        list.performItemClick(null, 1, 0);
        Intent toRun = awaitStarted(a);
        JiluActivity run = Robolectric.buildActivity(JiluActivity.class, toRun).setup().get();
        TextView distance = run.findViewById(R.id.jilu_distance);
        TestSupport.waitFor(() -> "9.0".equals(distance.getText().toString()));
        // Pace 6.67 minutes gives 6 minutes and 0.67 * 60 = 40.2 seconds, shown as 6'40''. Run 9's
        // 3600 seconds of move time gives 01:00:00.
        assertEquals("6'40''", ((TextView) run.findViewById(R.id.jilu_peisu)).getText().toString());
        assertEquals("01:00:00", ((TextView) run.findViewById(R.id.jilu_time)).getText().toString());
        run.findViewById(R.id.activity_yincang_weizhi).performClick(); // hide the position: the track is drawn without the map
        assertEquals(View.VISIBLE, run.findViewById(R.id.yinsi_rl).getVisibility());
        // The track view's static point list holds the two points posted in each run's map.
        assertEquals(2, EyeViewJilu.liststep.size());
    }

    @Test
    public void aRunTheServerNoLongerHasClosesTheLoadingDialog() {
        TrainSupport.login();
        // The run id 999999 is not one posted by this test, so the screen's loading request gets
        // no run back.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JiluActivity.class).putExtra("runid", 999999L);
        Robolectric.buildActivity(JiluActivity.class, in).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    /**
     * Sends down, move and up events 10 ms apart along y = 100. A rightward fling starts at x 50
     * and a leftward one at x 650, so a 600 px drag stays between 50 and 650.
     */
    private static void fling(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = dx > 0 ? 50 : 650;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 100, 0));
    }
}
