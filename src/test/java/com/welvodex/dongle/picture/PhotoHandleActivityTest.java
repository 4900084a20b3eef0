/*
 * Tests the certificate screen built from a score record or a sign-up record. It covers the title,
 * a two-page ViewPager with arrow hints, and tapping a page to open the image preview. It also
 * covers saving every page image to external storage and mailing the document. Each mail request
 * adds a row to the server's sports.mails table, so a test notes the row count before sending,
 * waits for one more row, then reads its to, kind and id fields. A logged-out user who asks to
 * mail is sent to LoginActivity instead.
 */
package com.welvodex.dongle.picture;

import static com.welvodex.dongle.sports.Runners.click;
import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.picture.view.PhotoHandleActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.sports.view.H5ImgPreviewActivity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** J6, J7: certificate viewer: pages, preview, send by e-mail (login, format check), save all pages. */
@RunWith(RobolectricTestRunner.class)
public class PhotoHandleActivityTest {
    /**
     * The server's mail list itself, so rows the screen adds during a test show up here while the
     * test waits.
     */
    private List<Map<String, Object>> mails;

    @Before
    public void setUp() {
        mails = TestSupport.server().table("sports.mails", CopyOnWriteArrayList::new);
    }

    /**
     * Loads score record 9001 and opens a fresh certificate screen for it; it is called again
     * after logout to get a screen for a logged-out user.
     */
    private PhotoHandleActivity certificate() throws Exception {
        MyScore score = MyScore.parseJsonObject(Runners.post("/record/detail", "id", "9001").getJSONObject("data"));
        return Robolectric.buildActivity(PhotoHandleActivity.class,
                PhotoHandleActivity.createIntent(RuntimeEnvironment.getApplication(), score)).setup().get();
    }

    /**
     * Works on the newest dialog, so the send-mail button must have been clicked just before;
     * fills the address field and presses OK.
     */
    private static void mailTo(String address) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_email)).setText(address);
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
    }

    @Test
    public void pagesPreviewAndSavingEveryPage() throws Exception {
        Runners.logIn();
        PhotoHandleActivity screen = certificate();
        assertEquals(screen.getString(R.string.wl_match_over_book), text(screen.getWindow().getDecorView(), R.id.tv_top_middle));
        ViewPager pager = screen.findViewById(R.id.vp_result_achievement);
        // Record 9001 has two images, hence two pages; on the last page only the left arrow shows.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_arrow_right).getVisibility());

        // Tapping one page opens the preview with the whole list of image URLs, two here, not just
        // that page.
        pager.getChildAt(1).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("intent_imgurl_list").size());

        // Saving needs mounted external storage and the write permission; with both, each page is
        // written as a file under dongle/h5img.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.tv_save_mobile);
        // Saving finishes later than the click, so the test waits for the success toast before
        // counting the files.
        TestSupport.waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "dongle/h5img").listFiles().length);
    }

    @Test
    public void savingAScoreWithoutImagesReportsFailure() throws Exception {
        Runners.logIn();
        JSONObject data = Runners.post("/record/detail", "id", "9001").getJSONObject("data");
        // Without record_url_arr the score has no images, so saving fails at once with a toast and
        // the loading dialog does not stay up.
        data.remove("record_url_arr");
        PhotoHandleActivity screen = Robolectric.buildActivity(PhotoHandleActivity.class,
                PhotoHandleActivity.createIntent(RuntimeEnvironment.getApplication(), MyScore.parseJsonObject(data))).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.tv_save_mobile);
        assertEquals(screen.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void certificateMailNeedsLoginAndAValidAddress() throws Exception {
        Runners.logIn();
        PhotoHandleActivity screen = certificate();
        click(screen, R.id.tv_send_email);
        // A failing format check keeps the dialog open with an error note and sends nothing.
        mailTo("runner@example");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.wl_email_format_error),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_email_format_note));
        // Counting rows before the valid send lets the wait below detect exactly one new mail.
        int sent = mails.size();
        mailTo("runner@example.com");
        // Waiting for both the new row and the loading dialog to close means the request has fully
        // finished.
        TestSupport.waitFor(() -> mails.size() == sent + 1 && !screen.loadingDialog.isShowing());
        Map<String, Object> mail = mails.get(sent);
        assertEquals("runner@example.com", mail.get("to"));
        // A score record is mailed with kind certificate and its record id.
        assertEquals("certificate", mail.get("kind"));
        assertEquals("9001", mail.get("id"));

        // After logout, a newly built certificate screen sends the user to login when mail is
        // requested.
        AppUtils.logout();
        PhotoHandleActivity loggedOut = certificate();
        click(loggedOut, R.id.tv_send_email);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpConfirmationSheetIsMailedWithItsSignId() throws Exception {
        // A sign-up for race 101 gives the confirmation sheet: a different title, and mail of kind
        // confirmation carrying the sign id.
        String signId = Runners.signUp(Runners.logIn(), "101");
        SignRecord sign = SignRecord.parseJsonObject(Runners.post("/sign/detail", "id", signId).getJSONObject("data"));
        PhotoHandleActivity screen = Robolectric.buildActivity(PhotoHandleActivity.class,
                PhotoHandleActivity.createIntent(RuntimeEnvironment.getApplication(), sign)).setup().get();
        assertEquals(screen.getString(R.string.wl_signup_sure_mail), text(screen.getWindow().getDecorView(), R.id.tv_top_middle));
        click(screen, R.id.tv_send_email);
        int sent = mails.size();
        mailTo("runner@example.com");
        TestSupport.waitFor(() -> mails.size() == sent + 1 && !screen.loadingDialog.isShowing());
        assertEquals("confirmation", mails.get(sent).get("kind"));
        assertEquals(signId, mails.get(sent).get("id"));
    }
}
