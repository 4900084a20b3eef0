/*
 * Robolectric tests of the running screen and its step service. Each test builds RunningActivity,
 * creates StepService itself and advances the main looper past the start. It then pushes the run's
 * start time back and feeds AMapLocation fixes straight into the service, with real pauses between
 * them. The run is ended through popup windows and dialogs, and the saved run is checked through
 * the server's history endpoints. The activity and service share static state,
 * StepService.startTimer and isPause, and the stored steps are read back with Step.getAll().
 */
package com.welvodex.dongle.biz.trainplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvodex.dongle.biz.trainplan.activity.RunningActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanVedioInfoActivity;
import com.welvodex.dongle.biz.trainplan.dao.Step;
import com.welvodex.dongle.biz.trainplan.service.StepService;
import com.welvodex.dongle.service.model.TPContentOneVidelModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Covers a free run from start to share, a training run that falls short of its target, and a free
 * run under a locale that writes decimals with a comma.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningActivityTest {

    @Test
    public void freeRunIsTrackedPausedEndedAndSaved() throws Exception {
        String uid = TrainSupport.login();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<RunningActivity> c = Robolectric.buildActivity(RunningActivity.class).setup();
        RunningActivity a = c.get();
        // Robolectric does not run a started service, so the test creates StepService itself. The
        // next assertion only checks that the activity asked for it.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        assertEquals(StepService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        a.findViewById(R.id.start_running).performClick();
        // Moves the looper clock on by seven seconds, so work the start button posts with a delay
        // has run before the title and controls are checked.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("正在跑步", ((TextView) a.findViewById(R.id.title_bar_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pause_end).getVisibility());

        // startTimer is a static shared with the screen. Subtracting 120000 ms makes the run look
        // two minutes old.
        StepService.startTimer -= 120_000; // the run started two minutes ago
        // Each fix moves 0.0003 degrees in both latitude and longitude. At latitude 30 that is
        // about 33 m north and 29 m east, roughly 44 m a step. Five steps give about 0.22 km,
        // which clears the 0.15 km check.
        for (int i = 0; i < 6; i++) {
            AMapLocation loc = new AMapLocation("gps");
            loc.setLatitude(30.0 + i * 0.0003);
            loc.setLongitude(120.0 + i * 0.0003);
            loc.setSpeed(3f + i);
            loc.setAccuracy(10f);
            service.get().onLocationChanged(loc);
            // Real time passes between fixes, and the main looper is drained so the activity can
            // update before the next fix arrives.
            Thread.sleep(550);
            ShadowLooper.idleMainLooper();
        }
        // Each of the six fixes is stored as one Step.
        assertEquals(6, Step.getAll().size());
        double km = Double.parseDouble(((TextView) a.findViewById(R.id.running_distance)).getText().toString());
        assertTrue("distance " + km, km > 0.15);
        assertTrue(spoken("开始跑步"));

        a.findViewById(R.id.btn_pause).performClick();
        assertEquals("继续", ((Button) a.findViewById(R.id.btn_pause)).getText().toString());
        // Pausing flips the button to its resume label and sets the service's static pause flag. A
        // second tap flips both back.
        assertTrue(StepService.isPause);
        a.findViewById(R.id.btn_pause).performClick();
        assertEquals("暂停", ((Button) a.findViewById(R.id.btn_pause)).getText().toString());

        // lock: the controls hide behind the slider until it is slid to the end
        a.findViewById(R.id.running_suoping).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.running_suoping_rl).getVisibility());
        View slider = a.findViewById(R.id.slider);
        // Robolectric does not lay the slider out, so it is given a 400 px width. The drag from x
        // 10 to 395 then reaches its end and unlocks the controls.
        slider.layout(0, 0, 400, 40);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 395, 20, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 395, 20, 0));
        assertEquals(View.GONE, a.findViewById(R.id.running_suoping_rl).getVisibility());

        // end, save, share
        a.findViewById(R.id.btn_end).performClick();
        // The end popup's confirm button is pressed twice: the first press ends the run, and the
        // second saves it. After that the end button turns into the share button.
        popupClick(R.id.popwindow_sure_end_running);
        assertTrue(spoken("跑步结束"));
        popupClick(R.id.popwindow_sure_end_running);
        TestSupport.waitFor(() -> "分享".equals(((Button) a.findViewById(R.id.btn_end)).getText().toString()));
        // The one saved run is looked up by its runId. Its stored track is a JSON string that must
        // hold all six fixes.
        JSONObject runs = TrainSupport.post("/run/interface/history/do/runningRecords.jsp", "userId", uid, "limit", "10", "pageNumber", "1");
        assertEquals(1, runs.getInt("size"));
        JSONObject track = TrainSupport.post("/run/interface/history/do/checkMap.jsp", "runId",
                runs.getJSONArray("list").getJSONObject(0).getString("runId")).getJSONObject("List");
        assertEquals(6, new JSONArray(track.getString("map")).length());
        a.findViewById(R.id.btn_end).performClick();
        popupClick(R.id.share_weibo);
        // Sharing is expected to fail under the test environment and show the failure toast.
        TestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        c.destroy();
    }

    @Test
    public void trainingRunShortOfItsTargetLeavesAsNotCompleted() throws Exception {
        String uid = TrainSupport.login();
        // Adds plan 1 for the user, then reads today's content, whose voidList items and myId
        // become the screen's extras.
        TrainSupport.post("/run/interface/run/do/isExistPlay.jsp", "userId", uid, "playId", "1", "flag", "0");
        JSONObject today = TrainSupport.post("/run/interface/run/do/trainingContentDetail.jsp", "userId", uid, "playId", "1");
        List<TPContentOneVidelModel> items = new Gson().fromJson(today.getJSONArray("voidList").toString(),
                new TypeToken<List<TPContentOneVidelModel>>() { }.getType());
        Bundle b = new Bundle();
        b.putSerializable("videoname", new ArrayList<>(items));
        // Item 1 is the 1 km run that the four fixes later fall short of.
        b.putInt("index", 1); // the 1 km run
        b.putBoolean("boolean", true);
        b.putLong("trainid", 1);
        b.putLong("mid", today.getLong("myId"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RunningActivity.class).putExtras(b);

        // GPS is off: the screen asks for it and goes on by itself once it is on
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the screen opens a dialog. Turning the provider on closes that dialog
        // without any tap.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RunningActivity a = Robolectric.buildActivity(RunningActivity.class, in).setup().get();
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.waitFor(() -> !gps.isShowing());

        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        a.findViewById(R.id.start_running).performClick();
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        // Makes the run look one minute old before the fixes arrive.
        StepService.startTimer -= 60_000;
        walkFourFixes(service.get());
        // About 0.13 km against a 1 km target, so ending brings up the not-completed dialog
        // instead of the end popup.
        a.findViewById(R.id.btn_end).performClick(); // about 0.13 km of 1 km
        Dialog notReached = ShadowDialog.getLatestDialog();
        assertEquals("您没有完成该科目的标准，是否要离开？",
                ((TextView) notReached.findViewById(R.id.running_gps_content)).getText().toString());
        // Confirming leaving starts the plan's video screen with flag "0". The run is still saved,
        // and item 1's isEnd stays "0".
        notReached.findViewById(R.id.running_gps_open).performClick();
        Intent result = TrainSupport.awaitStarted(a);
        assertEquals(TrainPlanVedioInfoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("flag"));
        // The lambda cannot throw a checked exception, so a failed request is rethrown as
        // AssertionError.
        TestSupport.waitFor(() -> {
            try {
                return TrainSupport.post("/run/interface/history/do/runningRecords.jsp", "userId", uid).getInt("size") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("0", TrainSupport.post("/run/interface/run/do/trainingContentDetail.jsp", "userId", uid, "playId", "1")
                .getJSONArray("voidList").getJSONObject(1).getString("isEnd"));
    }

    /**
     * Same free run with the device locale set to German. The test passes if ending and saving
     * still reach the share label.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aFreeRunUnderADecimalCommaLocaleIsTrackedAndSaved() throws Exception {
        TrainSupport.login();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<RunningActivity> c = Robolectric.buildActivity(RunningActivity.class).setup();
        RunningActivity a = c.get();
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        a.findViewById(R.id.start_running).performClick();
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        StepService.startTimer -= 120_000;
        // Three gaps of about 44 m each give the 0.13 km in the helper's comment.
        walkFourFixes(service.get()); // the distance label shows a decimal comma
        a.findViewById(R.id.btn_end).performClick();
        popupClick(R.id.popwindow_sure_end_running);
        popupClick(R.id.popwindow_sure_end_running);
        TestSupport.waitFor(() -> "分享".equals(((Button) a.findViewById(R.id.btn_end)).getText().toString()));
        c.destroy();
    }

    /** Four GPS fixes about 44 m apart (0.13 km in all), half a second each. */
    private static void walkFourFixes(StepService service) throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            AMapLocation loc = new AMapLocation("gps");
            loc.setLatitude(30.0 + i * 0.0003);
            loc.setLongitude(120.0 + i * 0.0003);
            service.onLocationChanged(loc);
            Thread.sleep(550);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Speech output is read from log entries under the synthesizer's tag and must match the whole
     * message.
     */
    private static boolean spoken(String text) {
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().anyMatch(l -> l.msg.equals(text));
    }

    /**
     * Clicks a view in the most recent popup window, so the id must belong to the popup that
     * opened last.
     */
    private static void popupClick(int id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(id).performClick();
    }
}
