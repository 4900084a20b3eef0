/*
 * Opens the start screen for a fresh user with a running service, a countdown of 2 and, unless a
 * test denies it, fine location granted. Tests check the stored totals, the GPS icon after a fix,
 * the countdown and its ripple leading into RunOutDoorActivity, the low-GPS question on a weak
 * fix, and the permission request that replaces the countdown when location is denied.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.location.Fixes;
import com.welvodex.dongle.map.model.MapConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 1 (start screen) with dialog 19 (low GPS). */
@RunWith(RobolectricTestRunner.class)
public class RunStartActivityTest {
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        user = MapKit.freshRunner();
        MapKit.startService();
        // With 2, the 1200 ms idle after Start leaves "1" on the countdown.
        MapConfig.countDownTime = 2;
        shadowOf(ZmApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void showsTotalsAndGpsThenCountsDownIntoTheRun() throws Exception {
        MapKit.storeRun(user, 1500000000L, 5230, 1800, 0, "");
        MapKit.storeRun(user, 1500100000L, 2000, 700, 0, "");
        RunStartActivity screen = Robolectric.buildActivity(RunStartActivity.class).setup().get();
        assertNotNull(screen.ivBack.getDrawable());
        assertNotNull(screen.ivSet.getDrawable());
        // 5230 + 2000 m makes 7.23 km; the other fields are read only once this total has loaded.
        TestSupport.waitFor(() -> "7.23".equals(screen.tvTotalDistance.getText().toString()));
        // 1800 + 700 = 2500 s, which is 41 min 40 s.
        assertEquals("00:41:40", screen.tvTotalTime.getText().toString());
        assertEquals("2", screen.tvTimes.getText().toString());

        Fixes.feed(Fixes.north(0, 8, 0));
        // A fix built with 8 as its second argument gives the fourth signal icon, while 45 in the
        // next test brings the low-GPS question.
        assertEquals(R.mipmap.ic_gps_signal_4, shadowOf(screen.ivGpsSignal.getDrawable()).getCreatedFromResId());

        screen.tvStart.performClick();
        MapKit.idle(1200);
        assertEquals("1", screen.tvCountdown.getText().toString());
        // The countdown's ripple circles are squares centred behind the number.
        View circle = screen.rippleCountdown.getChildAt(0);
        assertEquals(circle.getWidth(), circle.getHeight());
        // Centres are compared in layout coordinates with one pixel of slack.
        assertEquals(screen.tvCountdown.getLeft() + screen.tvCountdown.getWidth() / 2f, circle.getLeft() + circle.getWidth() / 2f, 1);
        assertEquals(screen.tvCountdown.getTop() + screen.tvCountdown.getHeight() / 2f, circle.getTop() + circle.getHeight() / 2f, 1);
        // The countdown ends by itself and opens the live run.
        TestSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RunOutDoorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weakGpsAsksBeforeStarting() {
        RunStartActivity screen = Robolectric.buildActivity(RunStartActivity.class).setup().get();
        Fixes.feed(Fixes.north(0, 45, 0));
        screen.tvStart.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.gps_signal_is_low_whether_go_on_run),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MapKit.idle(300);
        // Declining leaves the countdown ripple invisible.
        assertEquals(0, screen.rippleCountdown.getAlpha(), 0);

        Fixes.feed(Fixes.north(0, 45, 0));
        screen.tvStart.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MapKit.idle(400);
        assertTrue(screen.rippleCountdown.getAlpha() > 0);
        // Accepting starts the ripple, but after 400 ms the countdown of 2 has not yet opened the
        // run.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutTheLocationPermissionStartAsksForItFirst() {
        shadowOf(ZmApplication.getInstance()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunStartActivity screen = Robolectric.buildActivity(RunStartActivity.class).setup().get();
        Fixes.feed(Fixes.north(0, 8, 0));
        screen.tvStart.performClick();
        MapKit.idle(400);
        // Without the permission, Start requests it instead of counting down.
        assertEquals(0, screen.rippleCountdown.getAlpha(), 0);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
