/*
 * Records a 600 m run through the location service and opens the finished-run screen on it; setUp
 * waits for its map fragment. One test uploads and follows the thinned route to the server and to
 * the local record. Two tests drive a refused upload, after which the operation log must sit in
 * the user's uploadFailed folder and be sent again after a fresh login. The last test gives the
 * run up.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.map.location.RunCacheDir;
import com.welvodex.dongle.map.uploadqueue.FailedUploadManager;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.model.TempRouteModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job 3 (run finished: upload or give up) with dialog 25 and the Douglas-Peucker thinning of the
 * route; jobs 32-33: a refused operation log waits in uploadFailed and is resent at the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class RunDoneUploadActivityTest {
    private Map<String, Object> user;
    private TempRouteModel run;
    private RunDoneUploadActivity screen;
    private RunRouteStore store;

    @Before
    public void setUp() throws Exception {
        user = MapKit.freshRunner();
        run = MapKit.recordRun(MapKit.startService(), 600);
        screen = Robolectric.buildActivity(RunDoneUploadActivity.class,
                RunDoneUploadActivity.createIntent(ZmApplication.getInstance(), run)).setup().get();
        store = new RunRouteStore(screen);
        // Tests begin only once the map fragment is attached under this tag.
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag("RunDoneMapFragment") != null);
    }

    @Test
    public void uploadsTheThinnedRouteAndOpensTheRecord() throws Exception {
        assertEquals("0.60", screen.tvTotalDistance.getText().toString());
        // A straight line keeps only its two ends.
        assertEquals(2, store.getValidPointList(run.getCreateTime()).size());

        screen.btnUpload.performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        assertEquals(RunDoneActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> stored = MapKit.serverRun(user, run.getCreateTime());
        // The server keeps the distance in metres as a Double, checked with one metre of slack.
        assertEquals(600, (Double) stored.get("distance"), 1);
        JSONObject data = new JSONObject((String) stored.get("route_data"));
        assertEquals(2, data.getJSONArray("validPoints").length());
        // createTime is in seconds while the track's endTime is in milliseconds, hence the factor
        // of 1000.
        assertTrue(data.getJSONObject("track").getLong("endTime") > run.getCreateTime() * 1000);
        // After the upload, the local record's sport type reads 0.
        assertEquals(0, store.getRunRecord(run.getCreateTime()).getSportType());
    }

    @Test
    public void aRefusedUploadOffersTheHistoryAndTheLogIsResentLater() throws Exception {
        // The log upload is off as the screen opens: the zip is set aside before the refusal arrives.
        refuseAndResendLater(screen);
    }

    @Test
    public void aLogAnsweredAfterTheRefusalIsResentLater() throws Exception {
        // On as the screen opens, the log is sent too; its answer comes after a logout.
        RunPreferences.setOperationUploadKey(2);
        // A second screen on the same run, opened after the key is set, so the log goes out as
        // this screen starts.
        RunDoneUploadActivity again = Robolectric.buildActivity(RunDoneUploadActivity.class,
                RunDoneUploadActivity.createIntent(ZmApplication.getInstance(), run)).setup().get();
        TestSupport.waitFor(() -> again.getFragmentManager().findFragmentByTag("RunDoneMapFragment") != null);
        refuseAndResendLater(again);
    }

    /**
     * Shared by both refusal tests; it sets the key again, which is all the first test does before
     * its click.
     */
    private void refuseAndResendLater(RunDoneUploadActivity screen) throws Exception {
        RunPreferences.setOperationUploadKey(2);
        // With the server's tokens cleared, the upload below is refused.
        TestSupport.server().tokens.clear();
        screen.btnUpload.performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.upload_fail_msg), shadowOf(dialog).getMessage().toString());
        // The button is enabled again so that the run can still be uploaded.
        assertTrue(screen.btnUpload.isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MapKit.idle(50);
        assertEquals(RunHistoryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Set-aside logs go under the debug directory, in a folder per user id, then uploadFailed.
        File failed = new File(RunCacheDir.getInstance().getDebugDir(), user.get("zm_id") + "/uploadFailed");
        // Exactly one log must be set aside for this run.
        TestSupport.waitFor(() -> failed.list() != null && failed.list().length == 1);
        // The same list is read again after the resend, so it reflects the server's later inserts.
        List<Map<String, Object>> files = TestSupport.server().table("map.files", ArrayList::new);
        MapKit.idle(1000); // the refused answers' last logouts
        // The count is taken only after the idle, so no late answer from the refused round can
        // change it.
        int before = files.size();
        MapKit.logIn(user);
        // What the main screen does once the user is logged in.
        FailedUploadManager.getInstance().resendAllFailed();
        TestSupport.waitFor(() -> failed.list().length == 0);
        // The resend adds exactly one file, tagged with the run's create time as a string.
        assertEquals(before + 1, files.size());
        assertEquals(String.valueOf(run.getCreateTime()), files.get(before).get("create_time"));
    }

    @Test
    public void givingUpDeletesTheRun() {
        // The left title control asks whether to give up, and its negative button is the one that
        // discards the run.
        screen.tvLeft.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MapKit.idle(50);
        // The local record is gone and the app returns to the main screen.
        assertNull(store.getRunRecord(run.getCreateTime()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
