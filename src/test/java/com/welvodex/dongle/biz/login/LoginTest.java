/*
 * Drives the Login screen for member-id and phone log in, the input checks made before any
 * request, the links to other screens and QQ sign-in completed by hand through ShareSDK's platform
 * object. Each test gets a freshly built Login from setUp, and members come from BizServer.member
 * with a chosen password. Success is judged by the start of MainActivity, read through
 * waitForStart, together with the member id that the app keeps in AppCtx.uid and in
 * UserInfoConfig. The static type and waitForStart helpers are also imported by PasswordTest and
 * RegisterTest.
 */
package com.welvodex.dongle.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Jobs 4 and 5: log in by member id or phone and password, through QQ, and the way to the other ways in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new Login built for each test; the tests that need a second, fresh screen build another
     * one.
     */
    private Login screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Static and package-visible so the other login-package tests can share it through static
     * import.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the id or phone and the password, and taps log in. */
    static void logIn(Activity a, String id, String password) {
        // The id-or-phone field is filled first, then the password, then log in is tapped.
        type(a, R.id.edtPhoneNumber, id);
        type(a, R.id.edtPwd, password);
        a.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Peeks first so the wait does not consume the intent, then takes it, so the intent is gone
     * from the queue once returned.
     */
    static Intent waitForStart(Activity a) {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void memberIdAndPasswordOpenTheHomeScreen() throws Exception {
        // member() returns the new member's id, which serves as the login name in the default id
        // mode.
        String uid = BizServer.member(BizServer.newPhone(), "secret12");
        logIn(screen, uid, "secret12");

        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        // A successful login also finishes Login, so back does not return to it.
        assertTrue(screen.isFinishing());
        assertEquals(uid, AppCtx.uid);
        // The id is kept both in AppCtx for the running app and in UserInfoConfig for later
        // launches.
        assertEquals(uid, UserInfoConfig.getId(screen));
    }

    @Test
    public void phoneLoginIsChosenInThePopupAndChecksThePassword() throws Exception {
        String phone = BizServer.newPhone();
        String uid = BizServer.member(phone, "secret12");
        // The selector opens a popup; tapping its content switches the field to phone mode, which
        // the hint "手机号" confirms.
        screen.findViewById(R.id.laySelector).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        assertEquals("手机号", ((EditText) screen.findViewById(R.id.edtPhoneNumber)).getHint().toString());

        // The password differs from "secret12" by one character, so the server refuses it and no
        // screen may be started.
        logIn(screen, phone, "secret13");
        TestSupport.waitFor(() -> "账户或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // txtNotLogin appears only after a failed attempt and leads to the MenuSet screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNotLogin).getVisibility());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // the way to a reset or a code log in, shown after the failure
        screen.findViewById(R.id.txtNotLogin).performClick();
        assertEquals(MenuSet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The phone typed before is still in the field, so only the password is retyped before
        // trying again.
        type(screen, R.id.edtPwd, "secret12");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        assertEquals(uid, AppCtx.uid);
    }

    @Test
    public void aSecondMemberWithTheSamePasswordIsTheOneSaved() throws Exception {
        // Both members share the password, so only the id tells them apart; the saved id must be
        // that of the latest login, not the first.
        String first = BizServer.member(BizServer.newPhone(), "secret12");
        logIn(screen, first, "secret12");
        waitForStart(screen);

        String second = BizServer.member(BizServer.newPhone(), "secret12");
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        logIn(again, second, "secret12");
        waitForStart(again);
        assertEquals(second, UserInfoConfig.getId(again));
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        // These asserts run without waitFor, so each refusal must come from the local check before
        // any request. The order is empty id, then a malformed phone, then a missing password.
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("请填写智美ID", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.laySelector).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // "2345" is too short for a phone number in phone mode.
        type(screen, R.id.edtPhoneNumber, "2345");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edtPhoneNumber, BizServer.newPhone());
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        // The register link starts Register with no server call.
        screen.findViewById(R.id.txtRegister).performClick();
        assertEquals(Register.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqLoginMakesOneAccountPerOpenId() {
        // Tapping QQ only marks the session as a third-party one; the QQ client step is played
        // below.
        screen.findViewById(R.id.imgQq).performClick();
        assertTrue(AppCtx.isThirdLogin);
        // the QQ client's part: it authorizes the app and hands the user's profile back
        Platform qq = ShareSDK.getPlatform(screen, QQ.NAME);
        // Writing token and user id into the platform's db stands in for what the QQ client would
        // save after authorizing.
        qq.getDb().putToken("token-1");
        String openId = "openid-" + BizServer.newPhone();
        qq.getDb().putUserId(openId);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("figureurl_qq_2", "http://127.0.0.1/head.png");
        profile.put("nickname", "跑者");
        profile.put("province", "浙江");
        profile.put("city", "杭州");
        profile.put("gender", "男");
        // Calling onComplete with ACTION_USER_INFOR delivers the profile the way ShareSDK would,
        // and starts the app's own server login.
        screen.onComplete(qq, Platform.ACTION_USER_INFOR, profile);

        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        String uid = AppCtx.uid;
        assertNotNull(BizServer.user(uid));
        // The member created on the server takes its name from the QQ nickname in the profile.
        assertEquals("跑者", BizServer.user(uid).get("name"));
        // The third-party flag must also be persisted, not only held in AppCtx.
        assertTrue(UserInfoConfig.readIsThirdLogin(RuntimeEnvironment.getApplication()));

        // the same QQ account again: the same member
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        again.findViewById(R.id.imgQq).performClick();
        // A new token but the same open id: the server must match on the open id and return the
        // existing member.
        qq.getDb().putToken("token-2");
        qq.getDb().putUserId(openId);
        again.onComplete(qq, Platform.ACTION_USER_INFOR, profile);
        waitForStart(again);
        assertEquals(uid, AppCtx.uid);
    }

    @Test
    public void backFromAFailedQqSignInLeavesNoLoadingDialog() {
        // The controller is kept so the test can leave and return to the screen after the failed
        // sign-in.
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        controller.get().findViewById(R.id.imgQq).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // no QQ client here: the sign-in ends in onError
        // Going through stop and restart runs the screen's resume path, which must not bring back
        // a loading dialog left from the failed attempt.
        controller.pause().stop().restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is closed.
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
