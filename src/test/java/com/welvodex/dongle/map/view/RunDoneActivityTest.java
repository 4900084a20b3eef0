/*
 * Stores one 2.5 km run lasting 750 s, opens the record screen on it and walks its tabs: the path
 * summary, the per-kilometre splits, the detail figures and the chart screen started from the path
 * tab. Other tests mark the run abnormal to get the notice that leads to feedback, or share the
 * run as an image whose saved file must be as tall as the share card.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.social.share.SocialShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/**
 * Jobs 4 and 14-17 (a record from /rtools/detail: path, splits and summary tabs), 8 (charts), 26
 * (cheat notice), 27 and 39 (share image).
 */
@RunWith(RobolectricTestRunner.class)
public class RunDoneActivityTest {
    /**
     * Create time in seconds; it keys the stored record and also forms the route id "r" + T.
     */
    private static final long T = 1489400000L;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        user = MapKit.freshRunner();
    }

    /**
     * Every test goes through here: the run is stored before the screen is built, and the method
     * waits until the path fragment is resumed, then idles and draws so the views have sizes and
     * text.
     */
    private RunDoneActivity open(int runType) {
        MapKit.storeRun(user, T, 2500, 750, runType, "");
        RunDoneActivity screen = Robolectric.buildActivity(RunDoneActivity.class,
                RunDoneActivity.createIntentWithRoute(ZmApplication.getInstance(), T, "r" + T)).setup().get();
        TestSupport.waitFor(() -> screen.pathFragment != null && screen.pathFragment.isResumed());
        MapKit.idle(100);
        MapKit.draw(screen);
        return screen;
    }

    @Test
    public void showsTheStoredRunInItsTabsAndCharts() {
        RunDoneActivity screen = open(0);
        assertNotNull(new RunRouteStore(screen).getRunRecord(T));
        assertEquals("2.50", text(screen.pathFragment.getView(), R.id.tv_distance));
        // 750 s over 2.5 km is 300 s per km.
        assertEquals("5'00\"", text(screen.pathFragment.getView(), R.id.tv_common_speed));

        screen.rbData.performClick();
        MapKit.idle(100);
        ListView splits = (ListView) screen.findViewById(R.id.lv_speed);
        // At an even 300 s per km, 2.5 km makes two full kilometres plus a last half, so there are
        // three rows.
        assertEquals(3, splits.getAdapter().getCount());
        assertEquals("5'00\"", text(splits.getChildAt(1), R.id.tv_split_time));
        // The last half kilometre shows its own 150 s rather than a per-km pace, and the running
        // total reaches 750 s.
        assertEquals("2'30\"", text(splits.getChildAt(2), R.id.tv_split_time));
        assertEquals("00:12:30", text(splits.getChildAt(2), R.id.tv_split_total));

        screen.rbDetail.performClick();
        MapKit.idle(100);
        // 2.5 km in 750 s, which is 0.2083 h, gives 12 km/h.
        assertEquals("12.00", text(screen.getWindow().getDecorView(), R.id.tv_hour_speed));
        assertEquals("00:12:30", text(screen.getWindow().getDecorView(), R.id.tv_total_time));

        screen.rbPath.performClick();
        MapKit.idle(100);
        // The path tab is drawn again before its detail link is clicked.
        MapKit.draw(screen);
        screen.findViewById(R.id.tv_see_detail).performClick();
        Intent charts = shadowOf(screen).getNextStartedActivity();
        // The chart screen is built from the very Intent the record screen started.
        RunDataDetailActivity detail = Robolectric.buildActivity(RunDataDetailActivity.class, charts).setup().get();
        assertEquals("2.50", text(detail.getWindow().getDecorView(), R.id.tv_totalDistance_runDataDetail));
        assertEquals("00:12:30", text(detail.getWindow().getDecorView(), R.id.tv_totalTime_runDataDetail));
        assertEquals("12.50", text(detail.getWindow().getDecorView(), R.id.tv_altitudeDiff_runDataDetail));
    }

    @Test
    public void anAbnormalRunLeadsToFeedback() {
        // runType 1 marks the run abnormal: the notice appears as soon as the screen opens, and
        // the share icon is hidden.
        RunDoneActivity screen = open(1);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.cheat_tip), shadowOf(notice).getMessage().toString());
        assertEquals(View.GONE, screen.ivSet.getVisibility());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MapKit.idle(50);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesAnImageOfTheRun() {
        RunDoneActivity screen = open(0);
        // The share image is read back from external storage below, so write permission is granted
        // first.
        shadowOf(ZmApplication.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.ivSet.performClick();
        // Confirms the dialog that the share icon opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        MapKit.idle(300);
        MapKit.draw(screen);
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialShareActivity.class.getName(), share.getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the bounds are decoded, which fills outHeight without loading the pixels.
        BitmapFactory.decodeFile(new File(android.os.Environment.getExternalStorageDirectory(), "map_path.png").getPath(), size);
        // The first image is the whole share card, the map included.
        assertEquals(screen.pathFragment.getView().findViewById(R.id.rl_share_content).getHeight(), size.outHeight);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
