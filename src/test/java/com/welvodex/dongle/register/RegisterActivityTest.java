/*
 * Tests RegisterActivity against the test server: registration with a phone, password and SMS
 * code, the server's refusals, the sixty-second code countdown, the order of local field checks,
 * and the race card a new account fills in afterwards. register is the shared path. It takes a
 * fresh phone, requests a code, reads that code back through Accounts.sms, and waits for the
 * screen to finish. Tests that call it then find the next started activity on the screen's shadow.
 * After registration the app's login info holds the new account, and later steps read its zmId
 * from there.
 */
package com.welvodex.dongle.register;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static com.welvodex.dongle.login.Accounts.clickRefused;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.racecard.view.MyRaceCardActivity;
import com.welvodex.dongle.register.view.RegisterActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J4: register with phone and SMS code, then base info; the code countdown; the close broadcast; a new account's race card. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Registers a new phone with its SMS code on the screen; returns the phone. */
    private String register(String password) {
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        // The code is requested before it is read back for this phone.
        Accounts.sendCode(screen, R.id.ar_btn_send_captcha);
        type(screen, R.id.ar_input_password, password);
        type(screen, R.id.ar_captcha, Accounts.sms(phone));
        click(screen, R.id.ar_btn_register);
        // The screen finishes only after the server accepts the registration.
        TestSupport.waitFor(screen::isFinishing);
        return phone;
    }

    @Test
    public void registersWithTheSmsCodeOpensBaseInfoAndClosesLogin() {
        // A login screen is opened first so the test can see it closed by the broadcast that
        // registration sends.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = register("new pass1");

        assertEquals(BaseInfoOneActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The zmId from the login info is the key into the server's user table.
        String zmId = ZmApplication.getInstance().getLoginInfo().zmId;
        Map<String, Object> user = TestSupport.server().users.get(zmId);
        assertEquals(phone, user.get("phone"));
        // the password travels encoded, spaces dropped by the field
        assertEquals(Accounts.encoded("newpass1"), user.get("pwd"));
        // Idling delivers the close broadcast to the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewAccountsRaceCardIsSavedAndShownOnReopening() {
        register("secret12");
        // BaseInfoOneActivity is built from the exact intent the register screen started, so it
        // loads the new user's profile.
        Robolectric.buildActivity(BaseInfoOneActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        String zmId = ZmApplication.getInstance().getLoginInfo().zmId;
        TestSupport.waitFor(() -> zmId.equals(ZmApplication.getInstance().getUserInfo().zmId)); // its profile is loaded

        MyRaceCardActivity card = Robolectric.buildActivity(MyRaceCardActivity.class).setup().get();
        ListView form = card.findViewById(R.id.lv_content);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the card is loaded, as the user waits for
        edit(card, form, 0, "Zhang Wei", R.id.lie_tv_edit_right);      // next: the ID type wheel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((WheelView) card.findViewById(R.id.wheel_single_options1)).setCurrentItem(0);
        click(card, R.id.lie_tv_edit_left);
        edit(card, form, 2, "110101198805051234", R.id.lie_tv_edit_left); // fills sex and birthday
        edit(card, form, 9, "13800000000", R.id.lie_tv_edit_right);     // next: e-mail, address, emergency contact
        // Two presses of next pass over e-mail and address and leave them empty.
        click(card, R.id.lie_tv_edit_right);
        click(card, R.id.lie_tv_edit_right);
        type(card, R.id.edt_input, "Zhang Li");
        // Next moves from the emergency contact's name to the emergency phone.
        click(card, R.id.lie_tv_edit_right);
        type(card, R.id.edt_input, "13900000000");
        // The left button saves the last field without opening another one.
        click(card, R.id.lie_tv_edit_left);
        click(card, R.id.ll_top_layout_right);
        TestSupport.waitFor(card::isFinishing);

        List<Map<String, Object>> cards = Runners.cards(zmId);
        assertEquals(1, cards.size());                                  // the own card, no second one
        assertEquals("Zhang Li", cards.get(0).get("emergency_person"));
        // Reopening loads the card again, and row 0 must show the saved name.
        MyRaceCardActivity again = Robolectric.buildActivity(MyRaceCardActivity.class).setup().get();
        ListView shown = again.findViewById(R.id.lv_content);
        TestSupport.waitFor(() -> shown.getChildCount() > 0 && "Zhang Wei".equals(Runners.text(shown.getChildAt(0), R.id.let_tv_right)));
    }

    /**
     * Opens a text row, types the value and presses the given button, so the caller chooses
     * between saving only (left) and saving and then moving to the next field (right).
     */
    private static void edit(Activity a, ListView form, int row, String value, int button) {
        form.performItemClick(form.getChildAt(row), row, row);
        type(a, R.id.edt_input, value);
        click(a, button);
    }

    @Test
    public void wrongCodeAndTakenPhoneGetTheServersAnswer() {
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        Accounts.sendCode(screen, R.id.ar_btn_send_captcha);
        type(screen, R.id.ar_input_password, "secret12");
        // Picks a code that differs from the real one, whichever code the server sent.
        type(screen, R.id.ar_captcha, "000000".equals(Accounts.sms(phone)) ? "111111" : "000000");
        // clickRefused expects the server's own message text.
        clickRefused(screen, R.id.ar_btn_register, "Wrong or expired code");

        String taken = Accounts.newPhone();
        // An account with this phone exists before the code is requested, so the code request
        // itself is refused.
        Accounts.create(taken, "", "secret12");
        type(screen, R.id.ar_input_username, taken);
        click(screen, R.id.ar_btn_send_captcha);
        // The refusal arrives as a toast once the server answers, hence the wait.
        TestSupport.waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() {
        Button send = screen.findViewById(R.id.ar_btn_send_captcha);
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        click(screen, R.id.ar_btn_send_captcha);
        // The button is disabled only once the code request returns.
        TestSupport.waitFor(() -> !send.isEnabled());
        assertEquals("60s" + screen.getString(R.string.get_codes_again), send.getText().toString());

        // After 30 s of looper time the label reads 30s, ticking down once per second from 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s" + screen.getString(R.string.get_codes_again), send.getText().toString());
        assertFalse(send.isEnabled());
        // Another 31 s, 61 in all, takes the countdown past zero and restores the enabled button
        // with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals(screen.getString(R.string.get_codes), send.getText().toString());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        // Each clickExpecting checks one message, and each step fixes one field, which fixes the
        // order: empty phone, length, format, password length, code.
        clickExpecting(screen, R.id.ar_btn_register, R.string.hint_phone);
        // Ten digits fail the length check.
        type(screen, R.id.ar_input_username, "1391234567");
        clickExpecting(screen, R.id.ar_btn_register, R.string.phone_length_wrong);
        // Eleven digits that start with 2 fail the phone format check.
        type(screen, R.id.ar_input_username, "23912345678");
        clickExpecting(screen, R.id.ar_btn_register, R.string.please_enter_valid_phone);
        type(screen, R.id.ar_input_username, "13912345678");
        // Five characters are too short for a password; six pass.
        type(screen, R.id.ar_input_password, "12345");
        clickExpecting(screen, R.id.ar_btn_register, R.string.pwd_error_note);
        type(screen, R.id.ar_input_password, "123456");
        clickExpecting(screen, R.id.ar_btn_register, R.string.please_enter_code);
    }
}
