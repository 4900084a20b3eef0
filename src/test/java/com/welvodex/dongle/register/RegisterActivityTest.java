package com.welvodex.dongle.register;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static com.welvodex.dongle.login.Accounts.clickRefused;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.register.view.RegisterActivity;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** J4: register with phone and SMS code, then base info; the code countdown; the close broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void registersWithTheSmsCodeOpensBaseInfoAndClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        Accounts.sendCode(screen, R.id.ar_btn_send_captcha);

        type(screen, R.id.ar_input_password, "new pass1");
        type(screen, R.id.ar_captcha, Accounts.sms(phone));
        click(screen, R.id.ar_btn_register);
        TestSupport.waitFor(screen::isFinishing);

        assertEquals(BaseInfoOneActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String zmId = ZmApplication.getInstance().getLoginInfo().zmId;
        Map<String, Object> user = TestSupport.server().users.get(zmId);
        assertEquals(phone, user.get("phone"));
        // the password travels encoded, spaces dropped by the field
        assertEquals(Accounts.encoded("newpass1"), user.get("pwd"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeAndTakenPhoneGetTheServersAnswer() {
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        Accounts.sendCode(screen, R.id.ar_btn_send_captcha);
        type(screen, R.id.ar_input_password, "secret12");
        type(screen, R.id.ar_captcha, "000000".equals(Accounts.sms(phone)) ? "111111" : "000000");
        clickRefused(screen, R.id.ar_btn_register, "Wrong or expired code");

        String taken = Accounts.newPhone();
        Accounts.create(taken, "", "secret12");
        type(screen, R.id.ar_input_username, taken);
        click(screen, R.id.ar_btn_send_captcha);
        TestSupport.waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() {
        Button send = screen.findViewById(R.id.ar_btn_send_captcha);
        String phone = Accounts.newPhone();
        type(screen, R.id.ar_input_username, phone);
        click(screen, R.id.ar_btn_send_captcha);
        TestSupport.waitFor(() -> !send.isEnabled());
        assertEquals("60s" + screen.getString(R.string.get_codes_again), send.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s" + screen.getString(R.string.get_codes_again), send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals(screen.getString(R.string.get_codes), send.getText().toString());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        clickExpecting(screen, R.id.ar_btn_register, R.string.hint_phone);
        type(screen, R.id.ar_input_username, "1391234567");
        clickExpecting(screen, R.id.ar_btn_register, R.string.phone_length_wrong);
        type(screen, R.id.ar_input_username, "23912345678");
        clickExpecting(screen, R.id.ar_btn_register, R.string.please_enter_valid_phone);
        type(screen, R.id.ar_input_username, "13912345678");
        type(screen, R.id.ar_input_password, "12345");
        clickExpecting(screen, R.id.ar_btn_register, R.string.pwd_error_note);
        type(screen, R.id.ar_input_password, "123456");
        clickExpecting(screen, R.id.ar_btn_register, R.string.please_enter_code);
    }
}
