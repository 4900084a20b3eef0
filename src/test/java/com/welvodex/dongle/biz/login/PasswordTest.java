/*
 * Covers the ways in that start from MenuSet or ModifyPwd: reset the password with an SMS code,
 * log in with a code, and set a new password for a known phone. viaMenu drives MenuSet and
 * InputPhoneNumber and returns the intent of the screen that opens once the server has sent a
 * code; the tests then build that screen from the intent, so it receives whatever extras
 * InputPhoneNumber put on it. Codes are read back from BizServer.code for the phone, and wrong
 * codes are built so they can never equal the real one. Each test starts from a fresh member made
 * in setUp with password "secret12".
 */
package com.welvodex.dongle.biz.login;

import static com.welvodex.dongle.biz.login.LoginTest.type;
import static com.welvodex.dongle.biz.login.LoginTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

/** Jobs 5 to 8 and 11: the menu, the phone check, reset password with a code, log in with a code, set a password (ModifyPwd). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The member's phone and id, created fresh for each test so codes and passwords from other
     * tests cannot interfere.
     */
    private String phone;
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        phone = BizServer.newPhone();
        uid = BizServer.member(phone, "secret12");
    }

    /** The menu's choice, then the phone: the server sends a code and the next screen opens. */
    private Intent viaMenu(int choice, String number) {
        // MenuSet is built on its own; the button id picks the flow: ib_change_photo_take for
        // reset, ib_change_photo_fromalbum for code login.
        MenuSet menu = Robolectric.buildActivity(MenuSet.class).setup().get();
        menu.findViewById(choice).performClick();
        // InputPhoneNumber is built from the intent MenuSet started, so it gets the menu's choice.
        InputPhoneNumber input = Robolectric.buildActivity(InputPhoneNumber.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        type(input, R.id.edtPhoneNumber, number);
        input.findViewById(R.id.btnSendVerificationCode).performClick();
        // The screen opened depends on the menu choice and on the server's answer for the phone,
        // as the tests for an unknown phone show.
        return waitForStart(input);
    }

    @Test
    public void resetPasswordWithTheCode() {
        Intent next = viaMenu(R.id.ib_change_photo_take, phone);
        assertEquals(ResetPwd.class.getName(), next.getComponent().getClassName());
        ResetPwd screen = Robolectric.buildActivity(ResetPwd.class, next).setup().get();

        // a resend replaces the code
        String first = BizServer.code(phone);
        screen.findViewById(R.id.txtResend).performClick();
        // The lambda compares references, so it ends as soon as the server holds a new code
        // string, even if its digits match the old ones.
        TestSupport.waitFor(() -> BizServer.code(phone) != first);
        // A wrong code that cannot match: if the real code is "000000" the test types "111111",
        // otherwise "000000".
        type(screen, R.id.edtVerificationCode, BizServer.code(phone).equals("000000") ? "111111" : "000000");
        type(screen, R.id.edtPwd, "newpass1");
        screen.findViewById(R.id.btnComplete).performClick();
        TestSupport.waitFor(() -> "验证码输入有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // The real code entered after the refusal still works, so a wrong attempt does not spend
        // the code.
        type(screen, R.id.edtVerificationCode, BizServer.code(phone));
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals(Login.class.getName(), waitForStart(screen).getComponent().getClassName());
        // The server stores UserInfoConfig.md5 of the password, so the check compares hashes.
        assertEquals(UserInfoConfig.md5("newpass1"), BizServer.user(uid).get("password"));
    }

    @Test
    public void anUnknownPhoneIsSentToRegister() {
        // A number with no member is still sent a request, and the answer sends the user to
        // Register with a toast.
        Intent next = viaMenu(R.id.ib_change_photo_take, BizServer.newPhone());
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithTheCode() {
        Intent next = viaMenu(R.id.ib_change_photo_fromalbum, phone);
        assertEquals(VerificationCodeLogin.class.getName(), next.getComponent().getClassName());
        VerificationCodeLogin screen = Robolectric.buildActivity(VerificationCodeLogin.class, next).setup().get();
        String code = BizServer.code(phone);
        // Same code trick as in the reset test, here against VerificationCodeLogin.
        type(screen, R.id.edtVerificationCode, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btnComplete).performClick();
        TestSupport.waitFor(() -> "验证码填写错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.edtVerificationCode, code);
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        assertEquals(uid, AppCtx.uid);
        assertEquals(uid, UserInfoConfig.getId(screen));
    }

    @Test
    public void aPhoneTypedWithATrailingSpaceLogsInWithTheCode() {
        // The field holds the number with a trailing space; the code is read for the bare number,
        // so the flow must reach the server with the number trimmed.
        Intent next = viaMenu(R.id.ib_change_photo_fromalbum, phone + " ");
        assertEquals(VerificationCodeLogin.class.getName(), next.getComponent().getClassName());
        VerificationCodeLogin screen = Robolectric.buildActivity(VerificationCodeLogin.class, next).setup().get();
        type(screen, R.id.edtVerificationCode, BizServer.code(phone));
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        assertEquals(uid, AppCtx.uid);
    }

    @Test
    public void modifyPwdSetsTheNewPasswordOfARegisteredPhoneOnly() {
        // ModifyPwd takes the phone from the "nickName" extra; no code is asked on this screen.
        ModifyPwd screen = Robolectric.buildActivity(ModifyPwd.class, new Intent().putExtra("nickName", phone)).setup().get();
        type(screen, R.id.edtNewPwd, "newpass1");
        type(screen, R.id.edtConfirmPwd, "newpass2");
        // The mismatch is caught locally, so the toast is there at once without waitFor.
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edtConfirmPwd, "newpass1");
        screen.findViewById(R.id.btnComplete).performClick();
        assertEquals(Login.class.getName(), waitForStart(screen).getComponent().getClassName());
        assertEquals(UserInfoConfig.md5("newpass1"), BizServer.user(uid).get("password"));

        // A number with no member: the server refuses, the toast shows and the screen stays open.
        ModifyPwd unknown = Robolectric.buildActivity(ModifyPwd.class, new Intent().putExtra("nickName", BizServer.newPhone())).setup().get();
        type(unknown, R.id.edtNewPwd, "newpass1");
        type(unknown, R.id.edtConfirmPwd, "newpass1");
        unknown.findViewById(R.id.btnComplete).performClick();
        TestSupport.waitFor(() -> "重置密码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }
}
