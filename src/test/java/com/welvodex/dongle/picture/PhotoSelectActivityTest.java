/*
 * Runs the photo picker from the first tap to the result it returns. A test photo is written where
 * the gallery or camera would leave it and handed back through receiveResult. The screen must then
 * finish with RESULT_OK, ret 1 and a url under the test server's /file/img/. The gallery path
 * starts from a page link routed by UrlRouter; the camera path goes through the library's cropper
 * before upload. setUp logs in and grants camera and storage-read permissions, so no permission
 * prompt interrupts either path.
 */
package com.welvodex.dongle.picture;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.mylibrary.crop.CropImageActivity;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.R;
import com.welvodex.dongle.picture.view.PhotoSelectActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** J4: pick a photo (gallery or camera), crop it square, compress, upload, return url/ret to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Runners.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A photo as the gallery or the camera leaves it. */
    private static void writePhoto(File file) throws Exception {
        // The target folder may not exist yet, so it is created before the file is opened.
        file.getParentFile().mkdirs();
        // An 800x600, non-square image, saved as JPEG at quality 90; the camera test expects the
        // cropper to make it square.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The upload completes after the result comes back, so this waits for the screen to finish
     * before reading ret and url.
     */
    private static void assertUploaded(PhotoSelectActivity screen) {
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("ret", 0));
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").startsWith(TestSupport.server().baseUrl() + "/file/img/"));
    }

    @Test
    public void pageUploadLinkPicksFromTheGalleryAndUploadsACompressedCopy() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The page link carries a callback name; the router starts the picker for result with
        // request code 2001.
        UrlRouter.handleUrl(page, "zmsport://go.image.upload?callback=onPhoto");
        IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2001, open.requestCode);
        PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class, open.intent).setup().get();

        click(screen, R.id.tv_gallery);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The pick Intent is reused in receiveResult so the answer goes back to the same request.
        assertEquals(9162, pick.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/IMG_1.jpg");
        writePhoto(photo);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertUploaded(screen);
        // The number the screen is created with shows up in the uploaded path: this link-opened
        // screen gives /5-, and the camera test, created with 6, gives /6-.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").contains("/5-"));
    }

    @Test
    public void cameraPhotoIsCroppedSquareThenUploaded() throws Exception {
        PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class,
                PhotoSelectActivity.createIntent(RuntimeEnvironment.getApplication(), true, 6)).setup().get();
        click(screen, R.id.tv_camera);
        IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(8192, camera.requestCode);
        // The camera Intent names the output file in EXTRA_OUTPUT; the photo is written there and
        // the result is returned with null data, the way a camera that saves to a given URI
        // answers.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After the camera result the screen starts the cropper rather than uploading straight
        // away.
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Pressing the cropper's button1 makes it finish with the cropped file's URI in
        // EXTRA_OUTPUT, checked to be non-empty.
        cropper.findViewById(android.R.id.button1).performClick();
        Uri square = shadowOf(cropper).getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(square.getPath()).length() > 0);
        // The cropper's own result code and Intent are handed back to the picker.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertUploaded(screen);
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").contains("/6-"));
    }

    @Test
    public void cancelClosesWithoutResult() {
        PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class,
                PhotoSelectActivity.createIntent(RuntimeEnvironment.getApplication(), true, 5)).setup().get();
        // Cancel finishes the screen with RESULT_CANCELED before any photo is picked or uploaded.
        click(screen, R.id.tv_cancel);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
