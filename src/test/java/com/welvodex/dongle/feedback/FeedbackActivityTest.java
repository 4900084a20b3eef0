/*
 * Exercises FeedbackActivity under Robolectric with a logged-in profile. Text and contact typed
 * into the form are saved as a draft row in the local database whenever the screen is paused or
 * left. The draft is put back into the fields on the next visit and removed once a submission
 * reaches the server. The photo test feeds a real PNG through the picker flow, and the last test
 * walks the form checks before switching to the FAQ tab. drafts() reads the rows for the user that
 * Profiles.loggedIn() returns, so every test depends on setUp running first.
 */
package com.welvodex.dongle.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.welvodex.dongle.FeedEntityDao;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.cache.DatabaseManager;
import com.welvodex.dongle.feedback.model.FeedEntity;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.userinfo.Profiles;
import com.welvodex.dongle.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** J25, J26: feedback with text, contact and a photo, the draft kept in the local database, and the FAQ tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {
    /**
     * Profile map of the logged-in user; its "zm_id" is the key the draft rows are filtered by.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn();
        // Granting the permission on the application shadow lets any check the screen makes for
        // reading stored images pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void send(Activity a) {
        a.findViewById(R.id.btn_send).performClick();
        // Idling the main looper runs the work the click posts, so toasts and state are in place
        // when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This user's drafts in the local database. */
    private List<FeedEntity> drafts() {
        // Filters the feedback table by Uid, so rows of other users don't affect the counts.
        return DatabaseManager.getInstance().getDatabase().getSession().getFeedEntityDao().queryBuilder()
                .where(FeedEntityDao.Properties.Uid.eq(user.get("zm_id"))).list();
    }

    @Test
    public void draftIsKeptWhenLeftAndRestoredInItsFields() {
        ActivityController<FeedbackActivity> first = Robolectric.buildActivity(FeedbackActivity.class).setup();
        type(first.get(), R.id.edt_feedback, "The map freezes");
        type(first.get(), R.id.edt_contacts, "runner@example.com");
        // Pausing through destroy is enough to store the draft, and a count of exactly one shows
        // it was written once.
        first.pause().stop().destroy();
        assertEquals(1, drafts().size());

        FeedbackActivity second = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("The map freezes", text(second, R.id.edt_feedback));
        assertEquals("runner@example.com", text(second, R.id.edt_contacts));
        type(second, R.id.edt_feedback, "The map freezes after 5 km");
        // The back key goes in through onKeyUp with a null event. The screen must finish and
        // update the existing row rather than add a second one, so the count stays 1 and cotent
        // holds the edited text.
        second.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(second.isFinishing());
        assertEquals(1, drafts().size());
        assertEquals("The map freezes after 5 km", drafts().get(0).cotent);
    }

    @Test
    public void feedbackWithAPhotoIsSentAndTheDraftDropped() throws Exception {
        // GraphicsMode NATIVE makes compress write real PNG bytes, so the upload has an actual
        // image to send.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity screen = controller.get();
        GridView photos = screen.findViewById(R.id.gv_images);
        // Clicking position 0 of the photo grid opens a dialog. The third child of the dialog's
        // content layout starts the picker for a result.
        photos.performItemClick(null, 0, 0);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.db_layout_content);
        options.getChildAt(2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker's answer, returned with RESULT_OK, is a file Uri to the PNG written above.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After one picture is added, the grid adapter reports 2 items and the pick tip is hidden.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_photo_pick_tip).getVisibility());

        // Leading and trailing spaces are typed on purpose, because the server record below must
        // hold the trimmed text.
        type(screen, R.id.edt_feedback, "  Route lost after pause  ");
        // A pause alone also saves the draft, so the row exists before sending.
        controller.pause().resume();
        assertEquals(1, drafts().size());
        send(screen);
        // Sending completes later, and the screen finishing marks the end of the submit.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.feed_send_success), ShadowToast.getTextOfLatestToast());

        // The last row of the server's feedback table is this test's submission.
        List<Map<String, Object>> sent = TestSupport.server().table("profile.feedbacks", CopyOnWriteArrayList::new);
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals("Route lost after pause", last.get("text"));
        // No contact was typed, and the server receives the four-character text "null", not a
        // missing value.
        assertEquals("null", last.get("contract_way"));
        String url = ((List<?>) last.get("pics")).get(0).toString();
        // The picture is uploaded and the feedback carries its URL; the URL is passed as the
        // assertion message so a failure shows it.
        assertTrue(url, url.contains("/file/img/6-"));
        // A successful send deletes the draft.
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void formChecksAndTheFaqTab() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Order of the checks: with an invalid contact and empty text, the contact error is
        // reported first. With "12345" the contact passes and the empty text is reported, and
        // three spaces get their own message.
        type(screen, R.id.edt_contacts, "not a contact");
        send(screen);
        assertEquals(screen.getString(R.string.err_contacts), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_contacts, "12345");
        send(screen);
        assertEquals(screen.getString(R.string.feedback_not_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_feedback, "   ");
        send(screen);
        assertEquals(screen.getString(R.string.feedback_not_space), ShadowToast.getTextOfLatestToast());
        // None of the failed checks closes the screen.
        assertFalse(screen.isFinishing());

        ((RadioGroup) screen.findViewById(R.id.rg_tabs)).check(R.id.rb_right);
        // Checking rb_right has switched to the FAQ tab, which shows the web view, hides the
        // form's scroll view and loads the FAQ path under UrlRouter's base URL.
        WebView faq = screen.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, faq.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sv_feedback).getVisibility());
        assertEquals(UrlRouter.getBaseUrl() + "/wisdomtmt/faq.html", shadowOf(faq).getLastLoadedUrl());
    }
}
