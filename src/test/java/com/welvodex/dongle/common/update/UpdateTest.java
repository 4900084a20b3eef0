/*
 * Drives the app's update flow under Robolectric. Starting MainActivity against the server from
 * TestSupport.server() must show an offer dialog. Accepting the offer must replace it with a
 * progress dialog that closes when the download ends, after which the app must start an install
 * intent for the downloaded APK. A second test calls UpdateManager.shouldShowUpdate directly to
 * pin down how often an offer may repeat.
 */
package com.welvodex.dongle.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.mainpage.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Version check on the main screen, APK download with progress, install prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        TestSupport.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check finishes after setup returns, so the test polls for the first dialog
        // instead of asserting at once.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version 2.3.0", shadowOf(offer).getTitle().toString());
        assertEquals("Faster match list and a new result inquiry.", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();           // the dialog handles the click on the main thread
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object, not the offer shown again, proves the screen moved on to the
        // progress step.
        assertNotSame(offer, progress);
        assertFalse(offer.isShowing());
        assertEquals(offer.getContext().getString(R.string.app_version_update), shadowOf(progress).getTitle().toString());
        ProgressBar bar = progress.findViewById(R.id.progress);
        // The progress dialog closing is the sign that the download finished, and reading the bar
        // only after that avoids racing it.
        TestSupport.waitFor(() -> !progress.isShowing());
        assertTrue(bar.getProgress() >= 99);                // the bar followed the download to its end
        // The install is started on the application context, so the intent is read from the
        // application's shadow and not the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("dongle-2.3.0.apk", apk.getName());
        // 64 * 1024 = 65536 bytes, a floor that rules out an empty or cut-off file.
        assertTrue(apk.length() > 64 * 1024);
    }

    @Test
    public void anOptionalUpdateIsOfferedFourTimesAForcedOneAlways() {
        // The activity is only built, not set up, so no version check runs and the answers below
        // come from these calls alone.
        UpdateManager manager = new UpdateManager(Robolectric.buildActivity(MainActivity.class).get());
        for (int i = 0; i < 4; i++) {
            assertTrue(manager.shouldShowUpdate(17, 0, 1));
        }
        // The fifth call with the same arguments returns false because the optional offer has used
        // up its four showings.
        assertFalse(manager.shouldShowUpdate(17, 0, 1));
        // With the second argument 1, the offer still shows after the four showings are spent.
        assertTrue(manager.shouldShowUpdate(17, 1, 1));
        // Changing the first argument from 17 to 18 makes an optional offer show again.
        assertTrue(manager.shouldShowUpdate(18, 0, 1));
        // With the third argument 0 the answer is false, even though the second argument is 1.
        assertFalse(manager.shouldShowUpdate(18, 1, 0));
    }
}
