/*
 * Tests the password screen in its two modes, chosen by the "type" extra: 1 resets a forgotten
 * password and 2 changes it while logged in. The reset tests go through the SMS code and the
 * e-mail path, and they read the code, the mail and the stored password from the server tables.
 * The change tests check the server's refusal of a wrong old password, and the order in which the
 * form reports its own errors. The shared helpers type into fields and click, and either wait for
 * a result or expect a given toast.
 */
package com.welvodex.dongle.password;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static com.welvodex.dongle.login.Accounts.clickRefused;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.password.view.RetrieveOrChangePwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** J5 reset by phone code, J6 reset by e-mail, J7 change with the old password. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveOrChangePwdActivityTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds the activity with the mode in the "type" extra, as the other screens start it.
     */
    private static RetrieveOrChangePwdActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrieveOrChangePwdActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(RetrieveOrChangePwdActivity.class, intent).setup().get();
    }

    @Test
    public void resetByPhoneCodeSetsTheNewPassword() {
        // Each test makes its own phone number, so accounts on the shared server do not clash.
        String phone = Accounts.newPhone();
        Map<String, Object> user = Accounts.create(phone, "", "secret12");
        RetrieveOrChangePwdActivity screen = open(1);
        type(screen, R.id.ap_et_1, phone);
        Accounts.sendCode(screen, R.id.ap_tv_get_codes);

        type(screen, R.id.ap_et_2, "fresh123");
        // The code is read back from what the server sent to that phone, so it matches the one the
        // server expects.
        type(screen, R.id.ap_et_codes, Accounts.sms(phone));
        click(screen, R.id.ap_btn_confirm);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The server keeps passwords in encoded form, so the expected value goes through the same
        // encoding.
        assertEquals(Accounts.encoded("fresh123"), user.get("pwd"));
    }

    @Test
    public void codeForAnUnknownPhoneFails() {
        RetrieveOrChangePwdActivity screen = open(1);
        type(screen, R.id.ap_et_1, Accounts.newPhone());
        // No account has this phone, so the code request fails. The get-code button is enabled
        // again, letting the user retry instead of waiting out a countdown.
        click(screen, R.id.ap_tv_get_codes);
        TestSupport.waitFor(() -> screen.getString(R.string.code_has_send_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.ap_tv_get_codes).isEnabled());
    }

    @Test
    public void resetByEmailSendsTheMailAndClosesAfterTheNotice() {
        // the field keeps max_password_size characters, so a short address
        String email = "r" + Accounts.newPhone().substring(5) + "@ex.io";
        // The account is given the e-mail address, and it is the only thing the e-mail reset will
        // match.
        Accounts.create(Accounts.newPhone(), email, "secret12");
        RetrieveOrChangePwdActivity screen = open(1);
        // E-mail mode hides the code and new-password layouts, leaving one field for the address.
        click(screen, R.id.ap_tv_find_pwd_by_email);
        assertEquals(View.GONE, screen.findViewById(R.id.ap_layout_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ap_layout_3).getVisibility());

        type(screen, R.id.ap_et_1, "not-an-email");
        // A malformed address is rejected on the form before any request.
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.wl_please_enter_valid_email);

        // A well-formed address that no account uses gets the server's error text as a toast.
        type(screen, R.id.ap_et_1, "n" + Accounts.newPhone().substring(5) + "@ex.io");
        click(screen, R.id.ap_btn_confirm);
        TestSupport.waitFor(() -> "No account uses this e-mail".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.ap_et_1, email);
        click(screen, R.id.ap_btn_confirm);
        // The server records sent mails by address. The mail exists once the confirm dialog shows,
        // and the screen closes only when its OK button is pressed.
        Map<String, String> mails = TestSupport.server().table("account.mails", ConcurrentHashMap::new);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertNotNull(mails.get(email));
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeNeedsTheRightOldPassword() throws Exception {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        // Change mode needs a logged-in user, since the old password is checked against that
        // account.
        Accounts.logIn(user);
        RetrieveOrChangePwdActivity screen = open(2);
        // Change mode has no code field, so the third layout is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ap_layout_3).getVisibility());

        type(screen, R.id.ap_et_1, "secret99");
        type(screen, R.id.ap_et_2, "better12");
        type(screen, R.id.ap_et_pwd_2, "better12");
        // The form is valid, so the request goes out, and the server's refusal message comes back
        // as a toast without closing the screen.
        clickRefused(screen, R.id.ap_btn_confirm, "Wrong password");

        type(screen, R.id.ap_et_1, "secret12");
        click(screen, R.id.ap_btn_confirm);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Accounts.encoded("better12"), user.get("pwd"));
    }

    @Test
    public void changeFormIsCheckedInOrder() {
        RetrieveOrChangePwdActivity screen = open(2);
        type(screen, R.id.ap_et_1, "12345");
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.enter_old_pwd);
        type(screen, R.id.ap_et_1, "secret12");
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.hint_new_pwd);
        type(screen, R.id.ap_et_2, "secret12");
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.new_pwd_canot_same_with_old);
        type(screen, R.id.ap_et_2, "better12");
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.please_enter_newpwd_again);
        type(screen, R.id.ap_et_pwd_2, "better13");
        clickExpecting(screen, R.id.ap_btn_confirm, R.string.two_pwd_not_same);
    }
}
