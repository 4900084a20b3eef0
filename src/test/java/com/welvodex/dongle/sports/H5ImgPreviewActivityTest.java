/*
 * Drives the image preview end to end: a zmsport view.photo link goes through UrlRouter, the
 * started Intent opens H5ImgPreviewActivity, and the test then pages, long-presses and saves.
 * Before the save, the test mounts external storage and grants write permission. It then waits on
 * the image load and on the success toast, because both finish asynchronously.
 */
package com.welvodex.dongle.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.util.UrlRouter;
import com.welvodex.dongle.sports.view.H5ImgPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J5: full-screen image pager opened by a page's zmsport://view.photo link; long press saves the image. */
@RunWith(RobolectricTestRunner.class)
public class H5ImgPreviewActivityTest {

    @Test
    public void pagesCountAndALongPressSavesTheShownImage() {
        Application app = RuntimeEnvironment.getApplication();
        String base = TestSupport.server().baseUrl() + "/sports/img/cert-9001-";
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // index 1 asks the pager to open on the second of the two images, and the JSON is
        // URL-encoded into the params query.
        String params = "{\"index\":1,\"list\":[\"" + base + "1.png\",\"" + base + "2.png\"]}";
        UrlRouter.handleUrl(page, "zmsport://view.photo?params=" + java.net.URLEncoder.encode(params));
        Intent intent = shadowOf(page).getNextStartedActivity();
        H5ImgPreviewActivity screen = Robolectric.buildActivity(H5ImgPreviewActivity.class, intent).setup().get();

        // The counter is one-based, so position 1 of 2 reads 2/2.
        assertEquals("2/2", Runners.text(screen.getWindow().getDecorView(), R.id.tv_count));
        ViewPager pager = screen.findViewById(R.id.vp_img);
        pager.setCurrentItem(0);
        assertEquals("1/2", Runners.text(screen.getWindow().getDecorView(), R.id.tv_count));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.widget.ImageView photo = (android.widget.ImageView) pager.getChildAt(0);
        // Waits until the first page's image has loaded before pressing on it.
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        longPress(photo);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_download_img).performClick();
        TestSupport.waitFor(() -> screen.getString(R.string.load_success).equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "dongle/h5img").listFiles();
        // Exactly one file lands in dongle/h5img, and a size over 100 bytes shows that image data
        // was written.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 100);
    }

    /** A finger held on the photo past the long-press time. */
    private static void longPress(android.view.View photo) {
        long t = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Idling the main looper for a second lets the long-press timeout fire between the down
        // and up events, which share the same down time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
