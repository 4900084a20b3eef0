/*
 * Walks the app in a Robolectric JVM from its launcher activity through at most three screens,
 * running the main looper against real time so that timers and HTTP replies arrive. start resolves
 * the launcher from the manifest and then loops: settle, show the screen (print its texts, save a
 * PNG), then poll for the activity the screen started and open it through its full lifecycle. The
 * walk ends after the third screen, or sooner when a screen starts nothing within the wait.
 * HeapImagePipeline is installed before the first screen so that images fetched from the server
 * can decode.
 */
package com.welvodex.dongle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start: not a test and not in the test run. It does Android's part: starts the stand-in
 * server, opens the launcher activity named in the manifest, follows the app to its main screen, and
 * prints the texts each screen shows and saves a PNG of each under target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // server() also points the app's base URLs at this server, so every request the screens
        // send goes there.
        System.out.println("stand-in server: " + TestSupport.server().baseUrl());
        HeapImagePipeline.install();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // found.get(0) needs at least one launcher activity in the manifest; if there are several,
        // the first one is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        Activity screen = open(launch);
        // Each pass handles one screen, and screen becomes null when no next activity was started,
        // which ends the loop early.
        for (int step = 0; step < 3 && screen != null; step++) {
            settle(3000);
            show(screen, step);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Polls once a second, so a screen gets about 15 s on top of the first 3 s settle to
            // move on.
            for (int waited = 0; next == null && waited < 15000; waited += 1000) {
                settle(1000);
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : open(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Only an intent that names an explicit component can be opened this way, because the
        // class is loaded from that component's name.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== " + c.getSimpleName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the app's timers and HTTP answers run, as Android's main loop would. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            // Each step advances looper time by 100 ms but sleeps only 50 ms, so scheduled work
            // runs at about twice real speed while background threads still get real time;
            // settle(3000) takes 30 steps, which is 3 s of looper time in about 1.5 s.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void show(Activity a, int step) throws Exception {
        View root = a.getWindow().getDecorView();
        print(root);
        draw(root);
        settle(500);                      // images fade in from their first draw
        // This second draw, after the settle, captures the images that the first draw started.
        Bitmap bmp = draw(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, step + "-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }

    private static Bitmap draw(View root) {
        // A fixed 1080 by 1920 px frame, so every PNG has the same size whatever the device
        // configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private static void print(View v) {
        // A hidden or gone view skips its whole subtree, so only text on visible branches is
        // printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
