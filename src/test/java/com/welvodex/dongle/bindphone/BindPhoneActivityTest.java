/*
 * Drives BindPhoneActivity through the modes picked by its "type" extra and checks each result
 * against the test server and the app's stored login. Each test builds the screen with open(),
 * which supplies the third-party extras, and steers it only by typing into fields and tapping
 * views. Flows that need an SMS code go through sendCode(), which asks for the code before reading
 * it back for the same number. Server answers arrive later, so every outcome is awaited with
 * TestSupport.waitFor, usually for the screen to finish or for a toast. Type 3 is never opened by
 * hand: it comes from the associate link on a type 2 screen.
 */
package com.welvodex.dongle.bindphone;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static com.welvodex.dongle.login.Accounts.clickRefused;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.bindphone.view.BindPhoneActivity;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J8 bind or change phone, J9 third-party account on a new phone, J10 third-party account attached
 * to an existing phone account, J11 bind or change e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Runs before every test, so each flow starts from the shared test server that
     * TestSupport.server() returns; test 3 later reads that server's users map.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Types in use here are 1 (change phone), 2 (third-party account needing a phone), 3 (attach
     * to an existing account) and 4 (bind e-mail); the open id is null when a logged-in account is
     * the target.
     */
    private static BindPhoneActivity open(int type, String openId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("type", type).putExtra("open_id", openId).putExtra("open_token", "qq-token")
                .putExtra("plat_type", 1);
        // setup() runs the activity up to resumed, so its views exist and are ready for type() and
        // click().
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    /**
     * The order matters: the number must be in abp_et_1 before the code is requested, and
     * Accounts.sms can only return a code once the request has reached the server.
     */
    private static void sendCode(BindPhoneActivity screen, String phone) {
        type(screen, R.id.abp_et_1, phone);
        Accounts.sendCode(screen, R.id.abp_tv_get_codes);
        type(screen, R.id.abp_et_codes, Accounts.sms(phone));
    }

    /**
     * Wrong password first, then the right one, on the same screen with the same code, so a
     * refusal must leave the typed number and code usable.
     */
    @Test
    public void changesThePhoneOfTheLoggedInAccount() throws Exception {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        Accounts.logIn(user);
        BindPhoneActivity screen = open(1, null);
        String phone = Accounts.newPhone();
        sendCode(screen, phone);

        type(screen, R.id.abp_et_2, "secret99");
        // clickRefused expects the server's "Wrong password" message, so the phone must stay
        // unchanged on this try.
        clickRefused(screen, R.id.abp_btn_confirm, "Wrong password");

        type(screen, R.id.abp_et_2, "secret12");
        click(screen, R.id.abp_btn_confirm);
        // The screen finishes only on success; after that the server record and the app's cached
        // user info must both hold the new number.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(phone, user.get("phone"));
        // Checks the client side: the app updated its in-memory user info, not only the server.
        assertEquals(phone, ZmApplication.getInstance().getUserInfo().bindPhone);
    }

    @Test
    public void thirdPartyAccountRegistersANewPhoneThenBaseInfo() {
        // The "qq" prefix plus a fresh phone number gives each run an open id that no earlier
        // account holds.
        String openId = "qq" + Accounts.newPhone();
        // No login happens first, so the third-party open id and token from open() are all the
        // screen has to identify the user.
        BindPhoneActivity screen = open(2, openId);
        String phone = Accounts.newPhone();
        sendCode(screen, phone);
        type(screen, R.id.abp_et_2, "secret12");
        click(screen, R.id.abp_btn_confirm);
        TestSupport.waitFor(screen::isFinishing);

        // A new account must fill in its base info next, so BaseInfoOneActivity has to be the
        // activity started when the screen finishes.
        assertEquals(BaseInfoOneActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The new member is found through the zmId the app saved as its login, which ties the
        // server record to the client's session.
        Map<String, Object> user = TestSupport.server().users.get(ZmApplication.getInstance().getLoginInfo().zmId);
        assertEquals(phone, user.get("phone"));
        assertEquals(openId, user.get("qq_open_id"));
    }

    @Test
    public void thirdPartyAccountAttachesToAnExistingAccount() {
        // The phone account exists before the QQ id shows up, so this flow must attach to it
        // rather than create a second member.
        String phone = Accounts.newPhone();
        Map<String, Object> user = Accounts.create(phone, "", "secret12");
        String openId = "qq" + Accounts.newPhone();
        BindPhoneActivity newPhone = open(2, openId);
        // The associate link on a type 2 screen opens the attach mode; the asserts check that it
        // passes type 3 and hands the same open id on.
        click(newPhone, R.id.abp_tv_associate);
        Intent next = shadowOf(newPhone).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(openId, next.getStringExtra("open_id"));

        // The captured intent is replayed into a real activity, so type 3 runs with exactly the
        // extras the link produced.
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        type(screen, R.id.abp_et_1, phone);
        type(screen, R.id.abp_et_2, "wrong123");
        click(screen, R.id.abp_btn_confirm);
        // No SMS code is needed in type 3: phone and password are enough, and a wrong password
        // comes back only as a toast, hence the wait.
        TestSupport.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.abp_et_2, "secret12");
        click(screen, R.id.abp_btn_confirm);
        TestSupport.waitFor(screen::isFinishing);
        // Success means the app is now logged in as the existing member, whose record has gained
        // the QQ open id.
        assertEquals(user.get("zm_id"), ZmApplication.getInstance().getLoginInfo().zmId);
        assertEquals(openId, user.get("qq_open_id"));
    }

    @Test
    public void bindsTheEmailWithThePassword() throws Exception {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        Accounts.logIn(user);
        // Type 4 reuses the same two fields: abp_et_1 takes the e-mail and abp_et_2 the account
        // password.
        BindPhoneActivity screen = open(4, null);
        type(screen, R.id.abp_et_1, "not-an-email");
        // The e-mail format is checked on the device before any request, so clickExpecting sees
        // the message at once.
        clickExpecting(screen, R.id.abp_btn_confirm, R.string.wl_please_enter_valid_email);

        // Built from a fresh phone number so the address is not already bound to another member.
        String email = "bind" + Accounts.newPhone() + "@example.com";
        type(screen, R.id.abp_et_1, email);
        type(screen, R.id.abp_et_2, "secret12");
        click(screen, R.id.abp_btn_confirm);
        TestSupport.waitFor(screen::isFinishing);
        // The success toast and the server's stored e-mail together show the bind went through.
        assertEquals(screen.getString(R.string.wl_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(email, user.get("email"));
    }

    @Test
    public void codeNeedsAValidFreePhone() throws Exception {
        // A type 2 screen is used because it asks for a code for a number that must not be
        // registered yet.
        BindPhoneActivity screen = open(2, "qq" + Accounts.newPhone());
        type(screen, R.id.abp_et_1, "1234");
        // "1234" is too short to be a phone number, so the local check refuses it before any
        // request.
        clickExpecting(screen, R.id.abp_tv_get_codes, R.string.please_enter_valid_phone);

        String taken = Accounts.newPhone();
        Accounts.create(taken, "", "secret12");
        type(screen, R.id.abp_et_1, taken);
        click(screen, R.id.abp_tv_get_codes);
        // A registered number passes the local check but the server refuses to send a code, which
        // shows as this toast.
        TestSupport.waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button shows its plain get_codes label again, so no countdown is
        // left running for a code that was never sent.
        assertEquals(screen.getString(R.string.get_codes),
                ((android.widget.TextView) screen.findViewById(R.id.abp_tv_get_codes)).getText().toString());
    }
}
