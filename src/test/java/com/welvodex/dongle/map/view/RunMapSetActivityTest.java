/*
 * Drives the run settings screen and the run-mode screens it opens, checking that each choice
 * shows on screen and lands in RunPreferences or the static MapConfig fields. Pickers are turned
 * with pick. Child screens are built by open from the Intent the parent started for a result and
 * handed back with returnTo, so these two helpers are used in pairs.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.model.MapConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9-12 (run settings, run mode, target distance, target time) with the picker dialogs (29). */
@RunWith(RobolectricTestRunner.class)
public class RunMapSetActivityTest {
    private RunMapSetActivity settings;

    @Before
    public void setUp() throws Exception {
        MapKit.freshRunner();
        settings = Robolectric.buildActivity(RunMapSetActivity.class).setup().get();
    }

    @Test
    public void voiceTipsFrequencyAndCountdownAreKept() {
        assertNotNull(settings.mVoiceTipSwitch.getThumbDrawable());
        // One tap on the row turns the voice switch off and stores that setting.
        tap(settings, R.id.layout_voiceTip);
        assertFalse(settings.mVoiceTipSwitch.isChecked());
        assertFalse(RunPreferences.isVoiceTipEnabled(ZmApplication.getInstance()));

        tap(settings, R.id.layout_voiceFreq);
        // Wheel item 3 is the 5 km interval.
        pick(3, R.id.btn_commit_selectorDialog);
        assertEquals("5km", settings.mVoiceFreqTv.getText().toString());
        assertEquals(5.0, RunPreferences.getVoiceFrequency(ZmApplication.getInstance()), 0);

        tap(settings, R.id.layout_countDown);
        pick(2, R.id.btn_commit_selectorDialog);
        // Item 2 gives a countdown of 10, kept both in MapConfig and in preferences.
        assertEquals(10, MapConfig.countDownTime);
        assertEquals(10, RunPreferences.getVoiceCountDownTime(ZmApplication.getInstance()));
    }

    @Test
    public void aCustomDistanceAndATimeBecomeTheRunMode() {
        RunModeActivity mode = open(settings, R.id.layout_runMode, RunModeActivity.class);
        RunModeDistanceActivity distance = open(mode, R.id.layout_run_distance, RunModeDistanceActivity.class);
        tap(distance, R.id.layout_runDistance_custom);
        pick(5, R.id.btn_commit_selectorDialog);
        // Committing the custom distance also finishes the distance screen.
        assertTrue(distance.isFinishing());
        returnTo(mode, distance);
        // Choosing a distance sets runMode to 4002 and runDistance to 7 km; the time choice
        // further down gives 4003.
        assertEquals(4002, MapConfig.runMode);
        assertEquals(7.0, MapConfig.runDistance, 0);
        // The mode screen has finished with the distance result, which the settings screen turns
        // into its label.
        returnTo(settings, mode);
        assertEquals("7" + settings.getString(R.string.km), settings.mSelectRunModeTv.getText().toString());

        // Opened again, the mode screen still shows the 7 km.
        mode = open(settings, R.id.layout_runMode, RunModeActivity.class);
        assertEquals("7" + settings.getString(R.string.km), ((TextView) mode.findViewById(R.id.tv_distance_runMode)).getText().toString());
        RunModeTimeActivity time = open(mode, R.id.layout_run_time, RunModeTimeActivity.class);
        tap(time, R.id.layout_runTime_30min);
        returnTo(mode, time);
        assertEquals(4003, MapConfig.runMode);
        // 30 minutes are stored as 1800 seconds.
        assertEquals(1800, MapConfig.runTime, 0);
    }

    /**
     * Every tap idles 20 ms so that posted UI work runs before the next step.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        MapKit.idle(20);
    }

    /** Turns the open picker's wheel to an item and presses its button. */
    private static void pick(int index, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.single_selector)).setCurrentItem(index);
        dialog.findViewById(button).performClick();
        MapKit.idle(20);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        tap(from, id);
        // Peeks rather than consumes, so that returnTo can later take the same Intent off the
        // queue.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that opened it. */
    private static void returnTo(Activity caller, Activity finished) {
        // Consumes the caller's pending start, then replays the finished screen's result code and
        // data into the caller.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        MapKit.idle(20);
    }
}
