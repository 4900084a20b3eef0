/*
 * Starts the run service and the live run screen with pauseTime set to 3000, then feeds fixes
 * through Fixes to run north while pressing the screen's controls. Distances are checked both on
 * screen and in RunRouteStore, keyed by the route's create time. Pausing freezes the clock, and
 * ending from pause needs a long press on the end control. A run that is too short, paused too
 * long or without a start position brings a dialog, which answer checks and presses. One test
 * starts the service again mid-run and reopens the screen with the restore flag to get the run
 * back paused.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.location.Fixes;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.service.MyLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2 (the live run) and job 18 (the run service behind it): start, pause, continue, end, with
 * the voice (37); the dialogs 21-24 (no start position, too short, auto-ended after a long pause).
 */
@RunWith(RobolectricTestRunner.class)
public class RunOutDoorActivityTest {
    private MyLocationService service;
    private RunOutDoorActivity screen;

    @Before
    public void setUp() throws Exception {
        MapKit.freshRunner();
        // Short enough that the 4500 idle in aLongPauseEndsTheRun exceeds it.
        MapConfig.pauseTime = 3000;
        service = MapKit.startService();
        service.startLocationService();
        screen = Robolectric.buildActivity(RunOutDoorActivity.class,
                RunOutDoorActivity.createIntent(ZmApplication.getInstance(), false)).setup().get();
        MapKit.draw(screen);
    }

    @Test
    public void recordsPausesContinuesAndEndsIntoTheUploadScreen() throws Exception {
        // The first settled fix creates the run record under the route's create time.
        Fixes.settleAt(0);
        RunRouteStore store = new RunRouteStore(screen);
        long createTime = service.getTempRoute().getCreateTime();
        assertNotNull(store.getRunRecord(createTime));
        MapKit.idle(100);
        assertTrue(MapKit.CLIPS.get() > 0); // "start" is spoken
        Fixes.runNorth(0, 300);
        assertEquals("0.30", screen.tvDistance.getText().toString());
        MapKit.idle(200);
        assertTrue(screen.tvTime.getText().toString().compareTo("00:00:00") > 0);

        screen.llPause.performClick();
        assertEquals(screen.getString(R.string.pause_run), screen.tvTitle.getText().toString());
        // Pausing stores one point entry for the record, and ending adds a second.
        assertEquals(1, store.getPointsByRecord(createTime).size());
        MapKit.idle(100);
        String pausedClock = screen.tvTime.getText().toString();
        MapKit.idle(300);
        // While paused, the clock must not move across 300 ms of idle.
        assertEquals(pausedClock, screen.tvTime.getText().toString());
        assertEquals(View.VISIBLE, screen.tvPauseTip.getVisibility());

        screen.llContinue.performClick();
        MapKit.idle(600);
        Fixes.settleAt(330);
        // The resumed run is still a single route segment.
        assertEquals(1, store.getRouteSegments(createTime).size());
        Fixes.runNorth(330, 600);
        // 300 m before the pause plus 330 to 600 after it makes 570 m; the 30 m between 300 and
        // 330 is not counted.
        assertEquals("0.57", screen.tvDistance.getText().toString());

        // The end button shows while paused: a long press on it ends the run.
        screen.llPause.performClick();
        longPressEnd();
        TestSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RunDoneUploadActivity.class.getName(), next.getComponent().getClassName());
        TempRouteModel route = new Gson().fromJson(next.getStringExtra("intent_route"), TempRouteModel.class);
        // The upload screen receives the route as Gson JSON under intent_route.
        assertEquals(570, route.getTotalRunDistance(), 1);
        RunRecord saved = store.getRunRecord(createTime);
        assertEquals(570, saved.getDistance(), 1);
        // endTime is in milliseconds and createTime in seconds.
        assertTrue(saved.getEndTime() > createTime * 1000);
        assertEquals(2, store.getPointsByRecord(createTime).size());
        assertEquals(19, store.getValidPointList(createTime).size());
    }

    @Test
    public void aRunCutByACrashComesBackPaused() {
        Fixes.settleAt(0);
        long createTime = service.getTempRoute().getCreateTime();
        Fixes.runNorth(0, 300);
        MapKit.idle(200);
        // The process dies; Android restarts the sticky service, and the main screen reopens the run.
        MyLocationService restarted = MapKit.startService();
        RunOutDoorActivity back = Robolectric.buildActivity(RunOutDoorActivity.class,
                RunOutDoorActivity.createIntent(ZmApplication.getInstance(), true)).setup().get();
        MapKit.draw(back);
        // The started-again service returns a route with the same create time as before.
        assertEquals(createTime, restarted.getTempRoute().getCreateTime());
        assertEquals("0.30", back.tvDistance.getText().toString());
        assertEquals(back.getString(R.string.pause_run), back.tvTitle.getText().toString());
        assertEquals(1, new RunRouteStore(back).getPointsByRecord(createTime).size());
        back.llContinue.performClick();
        Fixes.settleAt(330);
        Fixes.runNorth(330, 450);
        // 300 m restored plus 330 to 450 makes 420 m.
        assertEquals("0.42", back.tvDistance.getText().toString());
    }

    @Test
    public void lockHoldsTheControlsUntilALongPressAndHideLeavesTheRunGoing() {
        Fixes.settleAt(0);
        screen.ivLock.performClick();
        MapKit.idle(800);
        assertFalse(screen.llPause.isEnabled());
        assertEquals(View.VISIBLE, screen.relUnlock.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the touch stays on the unlock control through the 2500 ms
        // idle, and that hold unlocks.
        screen.progressUnlock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        MapKit.idle(2500);
        assertTrue(screen.llPause.isEnabled());
        assertEquals(View.VISIBLE, screen.tvLeft.getVisibility());

        screen.tvLeft.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Hiding opens the main screen without finishing this one, and later fixes still add
        // distance.
        assertFalse(screen.isFinishing());
        Fixes.runNorth(0, 60);
        assertEquals("0.06", screen.tvDistance.getText().toString());
    }

    @Test
    public void aShortRunCanOnlyBeQuitAndLeavesNoRecord() {
        Fixes.settleAt(0);
        long createTime = service.getTempRoute().getCreateTime();
        Fixes.runNorth(0, 120);
        screen.llPause.performClick();
        longPressEnd();
        // 120 m is too short, and the positive button quits without saving.
        answer(R.string.distance_too_short_cannot_cache_sure_quit, DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Polled, because the record may vanish only after the screen has finished.
        TestSupport.waitFor(() -> new RunRouteStore(screen).getRunRecord(createTime) == null);
    }

    @Test
    public void aShortRunContinuedRecordsOnAndEndsSaved() {
        Fixes.settleAt(0);
        long createTime = service.getTempRoute().getCreateTime();
        Fixes.runNorth(0, 120);
        screen.llPause.performClick();
        longPressEnd();
        // The negative button keeps the run, which is then continued from pause.
        answer(R.string.distance_too_short_cannot_cache_sure_quit, DialogInterface.BUTTON_NEGATIVE);
        screen.llContinue.performClick();
        MapKit.idle(600);
        Fixes.settleAt(150);
        Fixes.runNorth(150, 390);
        // 120 m plus 150 to 390 makes 360 m, now long enough to be saved.
        assertEquals("0.36", screen.tvDistance.getText().toString());
        screen.llPause.performClick();
        longPressEnd();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(RunDoneUploadActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(360, new RunRouteStore(screen).getRunRecord(createTime).getDistance(), 1);
    }

    @Test
    public void aLongPauseEndsTheRun() {
        Fixes.settleAt(0);
        Fixes.runNorth(0, 300);
        screen.llPause.performClick();
        // 4500 exceeds the pauseTime of 3000, so the run is ended while still paused.
        MapKit.idle(4500);
        answer(R.string.this_run_has_pause_over_xx_has_auto_end, DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(RunDoneUploadActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noStartPositionCancelsTheRun() {
        AMapLocation nowhere = Fixes.north(0, 10, 3);
        nowhere.setLatitude(0);
        nowhere.setLongitude(0);
        // The fix at latitude and longitude 0 is fed twice before the start-position dialog is
        // checked.
        Fixes.feed(nowhere);
        Fixes.feed(nowhere);
        answer(R.string.start_location_error, DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(screen::isFinishing);
    }

    @Test
    public void theLiveRunShowsDistancePaceAndKcal() {
        Fixes.settleAt(0);
        MapKit.idle(300);
        // The clock is read before and after the run to bound how long it lasted.
        int before = clockSeconds();
        Fixes.runNorth(0, 300);
        MapKit.idle(50);
        assertEquals("0.30", screen.tvDistance.getText().toString());
        assertEquals("5'33\"", screen.tvSpeed.getText().toString());     // 3 m/s: 333 s per km
        // 1.036 kcal per kg and km: 60 kg at 3 m/s burn 0.18648 kcal in each second of the run clock
        double kcal = Double.parseDouble(screen.tvUsed.getText().toString());
        // kcal must lie between 0.18648 times the earlier and the later clock reading, widened by
        // 0.05 either way; for example, 60 s gives 11.19 kcal.
        assertTrue(kcal + 0.05 >= 0.18648 * before && kcal - 0.05 <= 0.18648 * clockSeconds());
    }

    @Test
    public void continuingAddsNoRunTimeBeforeATickIsDue() {
        Fixes.settleAt(0);
        Fixes.runNorth(0, 90);
        screen.llPause.performClick();
        MapKit.idle(100);
        int paused = clockSeconds();
        // Set after pausing, so only the continued run gets this long tick interval, and the 300
        // ms idle adds no second.
        MapConfig.countInterval = 60000;
        screen.llContinue.performClick();
        MapKit.idle(300);
        assertEquals(paused, clockSeconds());
    }

    /**
     * Parses HH:MM:SS; for example, "00:01:05" gives 65.
     */
    private int clockSeconds() {
        String[] clock = screen.tvTime.getText().toString().split(":");
        return Integer.parseInt(clock[0]) * 3600 + Integer.parseInt(clock[1]) * 60 + Integer.parseInt(clock[2]);
    }

    private void longPressEnd() {
        // Gives the pause transition 600 ms before the end control is touched.
        MapKit.idle(600);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN held through 1000 ms of idle is the long press, and no ACTION_UP follows.
        screen.progressEnd.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        MapKit.idle(1000);
    }

    /** Checks the latest dialog asks the given question (its start) and presses a button. */
    private void answer(int question, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The format placeholder is dropped and only the first half is compared, since the
        // filled-in value changes the rest; a 40-character text is checked on its first 20.
        String text = screen.getString(question).replace("%1$s", "");
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(text.substring(0, text.length() / 2)));
        dialog.getButton(button).performClick();
    }
}
