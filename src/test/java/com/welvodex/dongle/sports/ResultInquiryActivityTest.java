/*
 * Drives the result inquiry screen against the server's captcha table. setUp clears the table,
 * opens the screen through an ActivityController and waits until one captcha is issued, its bitmap
 * is shown and the loading dialog is gone. shownCode then reads that code. inquire fills name, id
 * number and code and presses inquire, and nextStarted polls for the started screen because the
 * query answers asynchronously.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.sports.view.ResultInquiryActivity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;
import com.welvodex.dongle.userinfo.view.MyScoreDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** J1: race results without login, behind the server's captcha. */
@RunWith(RobolectricTestRunner.class)
public class ResultInquiryActivityTest {
    private Map<String, String> captchas;
    private ActivityController<ResultInquiryActivity> controller;
    private ResultInquiryActivity screen;

    @Before
    public void setUp() {
        // The server's issued captcha codes. Clearing the table keeps entries from earlier tests
        // out of the size checks below.
        captchas = TestSupport.server().table("sports.captchas", ConcurrentHashMap::new);
        captchas.clear();
        // The controller is kept so that a test can pause and resume the screen.
        controller = Robolectric.buildActivity(ResultInquiryActivity.class,
                ResultInquiryActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        screen = controller.get();
        waitForCaptcha();
    }

    /** The code the captcha image shows (one image is out at a time). */
    private String shownCode() {
        // Only valid while the table holds one entry. With more entries, the first value seen
        // would be arbitrary.
        return captchas.values().iterator().next();
    }

    private void waitForCaptcha() {
        ImageView image = screen.findViewById(R.id.image_ver_code);
        TestSupport.waitFor(() -> captchas.size() == 1 && image.getDrawable() instanceof BitmapDrawable
                && !screen.loadingDialog.isShowing());
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the Intent it found, since a lambda cannot assign
        // a local variable.
        TestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private void inquire(String name, String idNumber, String code) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_id_card)).setText(idNumber);
        ((EditText) screen.findViewById(R.id.et_ver_code)).setText(code);
        click(screen, R.id.btn_inquire);
    }

    @Test
    public void oneResultOpensItsDetail() {
        inquire("Li Ming", "110101199003071234", shownCode());

        Intent next = nextStarted();
        assertEquals(MyScoreDetailActivity.class.getName(), next.getComponent().getClassName());
        MyScore score = next.getParcelableExtra("score");
        assertEquals("9001", score.id);
        // A single match opens the detail directly, marked with noTokenQuery 1.
        assertEquals(1, score.noTokenQuery);
    }

    @Test
    public void severalResultsOpenTheListAndTheCaptchaIsNewOnReturn() {
        String first = shownCode();
        // The lower-cased code is accepted, so the code check ignores case.
        inquire("Wang Fang", "e12345678", first.toLowerCase());

        Intent next = nextStarted();
        assertEquals(MyMsgListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("no_token_query", false));
        ArrayList<MyScore> scores = next.getParcelableArrayListExtra("scores");
        assertEquals(2, scores.size());

        // Pausing and resuming asks for a fresh captcha, so the shown code differs from the first
        // one.
        controller.pause().resume();
        waitForCaptcha();
        assertNotEquals(first, shownCode());
    }

    @Test
    public void wrongCodeIsRefusedAndTheCaptchaReloads() {
        String shown = shownCode();
        // Picks a code that always differs from the shown one.
        inquire("Li Ming", "110101199003071234", shown.equals("AAAA") ? "BBBB" : "AAAA");
        TestSupport.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        waitForCaptcha();
        assertNotEquals(shown, shownCode());
        // A refused code also clears the code field and starts no screen.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_ver_code)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreCheckedInOrderBeforeAnyRequest() {
        for (int field : new int[]{R.id.et_name, R.id.et_id_card, R.id.et_ver_code}) {
            assertNotNull(((EditText) screen.findViewById(field)).getHint());
        }
        // Each empty field gets its own toast, checked in order: name first, then id number, then
        // code.
        inquire("", "1", "A");
        assertEquals(screen.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        inquire("Li Ming", "", "A");
        assertEquals(screen.getString(R.string.id_card_is_empty), ShadowToast.getTextOfLatestToast());
        inquire("Li Ming", "1", "");
        assertEquals(screen.getString(R.string.code_is_empty), ShadowToast.getTextOfLatestToast());
        // The captcha table still holds one entry, so none of the three attempts reloaded the
        // captcha.
        assertEquals(1, captchas.size());
    }
}
