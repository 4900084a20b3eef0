/*
 * Drives the app's start under Robolectric. Each test first calls TestSupport.server(), then
 * builds SplashActivity and advances the main looper's clock by 2.1 s to get past the splash's 2 s
 * wait. The first test resolves the launcher intent, follows the intent the splash starts into
 * MainActivity, and waits for the match list to hold 10 rows. The second presses back and destroys
 * the splash before the clock moves, and expects nothing to be started. The third installs
 * HeapImagePipeline so the ad shows, then checks the countdown text and that tapping it starts the
 * main screen.
 */
package com.welvodex.dongle.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.HeapImagePipeline;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.splashscreen.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start: launcher, splash, main screen with the server's first page of matches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithFirstPageOfMatches() {
        TestSupport.server();
        // The component comes from the package manager's resolution of a MAIN/LAUNCHER intent in
        // this package, so the splash receives the same intent a home screen would send.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).getComponentInfo().getComponentName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // No ad image is set within two seconds here, so the timeout moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // getNextStartedActivity returns the intent the splash passed to startActivity; it would
        // be null if the 2.1 s idle had not reached the timeout.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent, so anything it carries reaches
        // MainActivity as in a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.lv_matches);
        // The first page arrives asynchronously, so waitFor polls until the adapter reports 10
        // rows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        // getView with a null convertView inflates a fresh row for position 0 instead of reading
        // an on-screen child.
        TextView firstName = list.getAdapter().getView(0, null, list).findViewById(R.id.asl_tv_match_name);
        assertEquals("Riverside City Marathon", firstName.getText().toString());
    }

    @Test
    public void backOnTheSplashOpensNoMainScreenLater() {
        TestSupport.server();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Back is pressed and the lifecycle is run down to destroy before the clock moves, so the
        // later 2.1 s idle checks that no pending start outlives the screen.
        splash.onBackPressed();
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashAdShowsItsCountdownAndSkipOpensMainScreen() {
        TestSupport.server();
        HeapImagePipeline.install();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View adLayout = splash.findViewById(R.id.as_layout_power_ad);
        // The wait polls until the ad layout becomes visible, which it does only after the ad has
        // been shown.
        TestSupport.waitFor(() -> adLayout.getVisibility() == View.VISIBLE);
        TextView countDown = splash.findViewById(R.id.as_tv_count_down_timer);
        // The seeded splash ad lasts 3 s; the timeout of 2 s no longer moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 s of a 3 s ad, the countdown reads "Skip 1" and nothing has been started yet.
        assertEquals("Skip 1", countDown.getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Tapping the countdown skips the rest of the ad and starts MainActivity at once.
        countDown.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
