/*
 * Drives the sign-up result screen under Robolectric against the test server, checking what it
 * shows and where its buttons lead. setUp starts the server, logs in and keeps the returned zmId,
 * then clears the static showPayCancelNote flag. Most tests create a sign-up through
 * Runners.signUp for a project id and open the screen with open. They then read view text and
 * visibility, and take the next started Intent from the activity shadow. The last test calls
 * Runners.logIn a second time before opening a sign-up made under the first login, and expects a
 * refusal toast instead of content.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.pay.view.PayActivity;
import com.welvodex.dongle.picture.view.PhotoHandleActivity;
import com.welvodex.dongle.social.share.SocialShareActivity;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.userinfo.model.SignRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: one sign-up's state and its actions. */
@RunWith(RobolectricTestRunner.class)
public class SignUpResultActivityTest {
    /**
     * Id returned by Runners.logIn in setUp; each sign-up the tests create is made for it.
     */
    private String zmId;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
        // A static field keeps its value across tests in the same JVM, so it is reset before each
        // one rather than left to whatever an earlier test set.
        SignUpResultActivity.showPayCancelNote = false;
    }

    /**
     * Builds the activity from createIntent and runs setup, which takes it through create, start,
     * resume and visible. It then waits until the status text is non-empty and the loading dialog
     * is hidden, the sign that the server load has finished. Without that wait the assertions
     * would read a screen that is still empty.
     */
    private SignUpResultActivity open(String signId) {
        SignUpResultActivity screen = Robolectric.buildActivity(SignUpResultActivity.class,
                SignUpResultActivity.createIntent(RuntimeEnvironment.getApplication(), signId)).setup().get();
        TestSupport.waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.asr_tv_status).isEmpty()
                && !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void placeWaitingForPaymentOffersPayNow() {
        // Project "102" gives a sign-up whose place is held until payment, as the expected status
        // text shows; the confirm button is visible only in this state.
        SignUpResultActivity screen = open(Runners.signUp(zmId, "102"));

        assertEquals("Place secured, waiting for payment", text(screen.getWindow().getDecorView(), R.id.asr_tv_status));
        assertEquals("Riverside City Marathon", text(screen.getWindow().getDecorView(), R.id.asr_tv_match_name));
        assertEquals(screen.getString(R.string.sign_up_info_success), text(screen.getWindow().getDecorView(), R.id.asr_tv_tips1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.asr_btn_confirm).getVisibility());

        // The confirm button starts PayActivity with the SignRecord under "pay_info"; its price
        // and pay deadline are checked against the server's record.
        click(screen, R.id.asr_btn_confirm);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        SignRecord order = (SignRecord) pay.getSerializableExtra("pay_info");
        assertEquals(100.0, order.price, 0);
        assertEquals("2026-09-01", order.payDateEnd);
    }

    @Test
    public void ballotEntryCanBeChangedAfterConfirming() throws Exception {
        String signId = Runners.signUp(zmId, "101");
        SignUpResultActivity screen = open(signId);
        // Project "101" gives a confirmed place: different tips text, no pay button, and the
        // change-info area shown instead.
        assertEquals(screen.getString(R.string.sign_up_success_tips_1), text(screen.getWindow().getDecorView(), R.id.asr_tv_tips1));
        assertEquals(View.GONE, screen.findViewById(R.id.asr_btn_confirm).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.asr_layout_change_signup_info).getVisibility());

        // Tapping the change link only shows a confirmation dialog; the H5 page starts after its
        // OK button is pressed, and the page's Intent URI carries the sign id.
        click(screen, R.id.asr_tv_update_signup_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.toUri(0).contains(signId));
    }

    @Test
    public void confirmationSheetSuppliesNoteAndShare() {
        SignUpResultActivity screen = open(Runners.signUp(zmId, "101"));

        // The confirmation sheet link opens PhotoHandleActivity with intent_type 1; 0 is only the
        // default used when the extra is absent.
        click(screen, R.id.asr_tv_sign_confirm_url);
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoHandleActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(1, sheet.getIntExtra("intent_type", 0));

        // With no material note on the record the screen shows a toast and starts nothing, so the
        // next started activity is null.
        click(screen, R.id.asr_tv_get_material_note);
        assertEquals(screen.getString(R.string.material_note_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Waited for rather than asserted at once, since this icon may turn visible after the
        // status text that open waits on.
        TestSupport.waitFor(() -> screen.findViewById(R.id.iv_top_right).getVisibility() == View.VISIBLE);
        click(screen, R.id.ll_top_layout_right);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void anotherUsersSignUpIsNotShown() throws Exception {
        String signId = Runners.signUp(zmId, "101");
        Runners.logIn();
        // Built directly instead of through open, because open waits for status text that never
        // appears when the sign-up is refused.
        SignUpResultActivity screen = Robolectric.buildActivity(SignUpResultActivity.class,
                SignUpResultActivity.createIntent(RuntimeEnvironment.getApplication(), signId)).setup().get();
        TestSupport.waitFor(() -> "No such sign-up".equals(ShadowToast.getTextOfLatestToast()));
        // The status image stays invisible when no sign-up is loaded.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.asr_img_status).getVisibility());
    }
}
