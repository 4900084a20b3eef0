/*
 * Covers registration in two screens: Register asks the server to send a code to a new phone, and
 * RegisterSucceed turns the code plus a password into a member and logs it in. askForCode drives
 * the first screen and returns the started intent, which carries the phone as "nickName", and the
 * tests build RegisterSucceed from that intent. Codes are read through BizServer.code, and a wrong
 * code is built so it never matches. A phone already registered, or one malformed, keeps the user
 * on Register.
 */
package com.welvodex.dongle.biz.login;

import static com.welvodex.dongle.biz.login.LoginTest.type;
import static com.welvodex.dongle.biz.login.LoginTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: a new phone gets a code; the code and a password make the member. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Waits for the started intent, which only comes after the server has accepted the phone and
     * sent a code.
     */
    private Intent askForCode(String phone) {
        Register screen = Robolectric.buildActivity(Register.class).setup().get();
        type(screen, R.id.edtPhoneNumber, phone);
        screen.findViewById(R.id.btnRegister).performClick();
        return waitForStart(screen);
    }

    @Test
    public void codeAndPasswordRegisterTheMember() {
        String phone = BizServer.newPhone();
        Intent next = askForCode(phone);
        // The phone travels to the next screen in the "nickName" extra, and a code must now be
        // stored for it.
        assertEquals(RegisterSucceed.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("nickName"));
        String code = BizServer.code(phone);
        assertNotNull(code);

        RegisterSucceed screen = Robolectric.buildActivity(RegisterSucceed.class, next).setup().get();
        type(screen, R.id.edtVerificationCode, code);
        type(screen, R.id.edtPwd, "secret12");
        screen.findViewById(R.id.btnComplete).performClick();

        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        // The new member's server record holds the phone under "mobile" and the md5 of the
        // password.
        assertEquals(phone, BizServer.user(AppCtx.uid).get("mobile"));
        assertEquals(UserInfoConfig.md5("secret12"), BizServer.user(AppCtx.uid).get("password"));
        // The app logs the new member in at once: the same id is in AppCtx and in UserInfoConfig.
        assertEquals(AppCtx.uid, UserInfoConfig.getId(screen));
    }

    @Test
    public void wrongCodeAndResentCode() {
        String phone = BizServer.newPhone();
        RegisterSucceed screen = Robolectric.buildActivity(RegisterSucceed.class, askForCode(phone)).setup().get();
        String first = BizServer.code(phone);
        // If the real code is "000000", "111111" is typed, otherwise "000000", so the attempt is
        // always wrong.
        type(screen, R.id.edtVerificationCode, first.equals("000000") ? "111111" : "000000");
        type(screen, R.id.edtPwd, "secret12");
        screen.findViewById(R.id.btnComplete).performClick();
        TestSupport.waitFor(() -> "验证码输入有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // The resend must succeed and report so, and the code read after it is the one to type.
        screen.findViewById(R.id.txtResend).performClick();
        TestSupport.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.edtVerificationCode, BizServer.code(phone));
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    @Test
    public void aRegisteredPhoneIsTurnedAway() throws Exception {
        String phone = BizServer.newPhone();
        // The phone is registered before the screen asks, so the server refuses to send a code and
        // the screen stays open.
        BizServer.member(phone, "secret12");
        Register screen = Robolectric.buildActivity(Register.class).setup().get();
        type(screen, R.id.edtPhoneNumber, phone);
        screen.findViewById(R.id.btnRegister).performClick();
        TestSupport.waitFor(() -> "手机号已注册，去登录吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // "1234" is refused by the local phone check, so the toast shows without waiting for the
        // server.
        type(screen, R.id.edtPhoneNumber, "1234");
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
