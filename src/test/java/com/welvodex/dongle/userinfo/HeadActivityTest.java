/*
 * Tests HeadActivity's picture flow with native graphics, so bitmaps hold real pixels. setUp logs
 * in with sex 1 and grants storage and camera permissions. Each test names a gallery picture,
 * opens HeadActivity through createIntent with a mode number, picks "gallery" in the sheet, and
 * answers each activity-for-result request by hand through the shadow. In mode 1 the picture goes
 * through CropImageActivity, then is uploaded and saved as the avatar on the server and in the
 * application. In mode 2 no crop is started, the result Intent carries ret and url, and the avatar
 * is untouched. An unreadable picture makes the cropper finish with an error, and no avatar is
 * stored.
 */
package com.welvodex.dongle.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.mylibrary.crop.CropImageActivity;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.userinfo.view.HeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** J14, J15: replace the avatar (gallery, crop, upload, save) and upload any picture for a caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadActivityTest {
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn("sex", 1);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so permission checks for these two pass during the
        // tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A 400x300 picture in the gallery: left half red, right half blue. */
    private static Uri galleryPicture() throws Exception {
        // eraseColor fills the whole picture red first, then the loop paints columns 200 to 399
        // blue, giving a red left half and a blue right half.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Written as a PNG in the cache dir so the colours read back exactly, and returned as a
        // file URI the gallery result can carry.
        File file = File.createTempFile("gallery", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks "choose from gallery" in the sheet and answers the gallery's request with the picture. */
    private static void pickFromGallery(HeadActivity screen, Uri picture) {
        // The top-right area opens the option sheet; the child at index 2 of db_layout_content is
        // the gallery choice.
        screen.findViewById(R.id.ll_top_layout_right).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.db_layout_content);
        options.getChildAt(2).performClick();
        // The screen must have asked for ACTION_GET_CONTENT; receiveResult then answers that same
        // request with RESULT_OK and the picture URI as data, as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static Bitmap download(String url) throws Exception {
        // A plain HTTP GET decoded into a Bitmap; decodeStream returns null for data it cannot
        // decode.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return BitmapFactory.decodeStream(c.getInputStream());
    }

    @Test
    public void avatarIsCroppedSquareUploadedAndSaved() throws Exception {
        HeadActivity screen = Robolectric.buildActivity(HeadActivity.class,
                HeadActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "", "")).setup().get();
        pickFromGallery(screen, galleryPicture());

        // After the gallery result, mode 1 starts the cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // button1 confirms the crop. If the result code is not OK, the cropper's error extra
        // becomes the failure message.
        cropper.findViewById(android.R.id.button1).performClick();
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getSerializableExtra("error")), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's own result Intent is handed back to HeadActivity, which starts the upload.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The server field is set first and the application's headUrl later, so each is waited for
        // in turn.
        TestSupport.waitFor(() -> !"".equals(Profiles.fields(user).getOrDefault("avatar", "")));
        String avatar = (String) Profiles.fields(user).get("avatar");
        TestSupport.waitFor(() -> avatar.equals(ZmApplication.getInstance().getUserInfo().headUrl));
        // The server holds the centred 300x300 square of the picture: red on the left, blue on the right.
        Bitmap uploaded = download(avatar);
        // The square side is the picture's shorter side, 300. It starts at x = (400 - 300) / 2 =
        // 50, so x 20 maps to 70 in the original, which is red, and x 280 maps to 330, which is
        // blue.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        assertEquals(Color.RED, nearest(uploaded.getPixel(20, 150)));
        assertEquals(Color.BLUE, nearest(uploaded.getPixel(280, 150)));
    }

    @Test
    public void pictureForACallerIsUploadedAndItsUrlReturned() throws Exception {
        HeadActivity screen = Robolectric.buildActivity(HeadActivity.class,
                HeadActivity.createIntent(RuntimeEnvironment.getApplication(), 2, "Photo", "")).setup().get();
        pickFromGallery(screen, galleryPicture());

        // No crop step: the result Intent appears once the upload has answered.
        TestSupport.waitFor(() -> shadowOf(screen).getResultIntent() != null);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra("ret", 0));
        String url = result.getStringExtra("url");
        // The URL lies under the test server's base URL, and width 400 shows the picture was
        // uploaded uncropped.
        assertTrue(url, url.startsWith(TestSupport.server().baseUrl() + "/file/img/5-"));
        assertEquals(400, download(url).getWidth());
        assertEquals("", Profiles.fields(user).getOrDefault("avatar", ""));
    }

    @Test
    public void cancelledCropAndUnreadablePictureUploadNothing() throws Exception {
        HeadActivity screen = Robolectric.buildActivity(HeadActivity.class,
                HeadActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "", "")).setup().get();
        // A file URI that does not exist stands for an unreadable picture.
        pickFromGallery(screen, Uri.fromFile(new File("/nonexistent/picture.jpg")));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper cannot load the picture, finishes during setup and still sets a result
        // Intent.
        assertTrue(cropper.isFinishing());
        Intent error = shadowOf(cropper).getResultIntent();
        assertNotNull(error);
        // The cropper's own code and error Intent are forwarded, then the looper is idled so any
        // follow-up runs before the check.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Profiles.fields(user).getOrDefault("avatar", ""));
    }

    /**
     * Reduces a pixel to pure red or pure blue by its larger channel, so compression noise does
     * not break the colour checks; a tie gives blue.
     */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
