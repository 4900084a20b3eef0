/*
 * Checks LoginUtil.requireLogin, which runs a callback at once when a user is logged in and
 * otherwise starts LoginUtil itself as an activity. That activity asks LoginActivity for a result,
 * runs the callback only on a successful result, and finishes either way. The test plays each hop
 * by hand. It reads the intent the host started, builds LoginUtil from it, builds LoginActivity
 * from LoginUtil's request and hands the login's result code back.
 */
package com.welvodex.dongle.login;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.login.view.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** J3: "log in first, then do X": at once when logged in, after a successful login otherwise. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    /**
     * A one-slot array lets the lambdas count runs, since they can't assign a local variable;
     * JUnit gives each test a new instance, so the count starts at 0.
     */
    private final int[] runs = new int[1];
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.server();
        // A plain Activity is enough as host, because its shadow records what requireLogin starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void runsAtOnceWhenLoggedIn() throws Exception {
        Accounts.logIn(Accounts.create(Accounts.newPhone(), "", "secret12"));
        LoginUtil.requireLogin(host, () -> runs[0]++);
        assertEquals(1, runs[0]);
        // Nothing was started, so no login screen came up.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void runsAfterTheLoginScreenSucceeds() {
        String phone = Accounts.newPhone();
        Map<String, Object> user = Accounts.create(phone, "", "secret12");
        LoginUtil.requireLogin(host, () -> runs[0]++);
        Intent gate = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginUtil.class.getName(), gate.getComponent().getClassName());
        // The callback must wait until the login succeeds.
        assertEquals(0, runs[0]);

        LoginUtil trampoline = Robolectric.buildActivity(LoginUtil.class, gate).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(trampoline).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        type(login, R.id.al_input_username, phone);
        type(login, R.id.al_input_password, "secret12");
        click(login, R.id.al_btn_login);
        TestSupport.waitFor(login::isFinishing);

        // The login's own result code, RESULT_OK after a successful login, is passed to LoginUtil
        // as the answer to its request.
        shadowOf(trampoline).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        assertEquals(1, runs[0]);
        assertTrue(trampoline.isFinishing());
        assertEquals(user.get("zm_id"), com.welvodex.dongle.ZmApplication.getInstance().getLoginInfo().zmId);
    }

    @Test
    public void cancelledLoginRunsNothing() {
        LoginUtil.requireLogin(host, () -> runs[0]++);
        Intent gate = shadowOf(host).getNextStartedActivity();
        LoginUtil trampoline = Robolectric.buildActivity(LoginUtil.class, gate).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(trampoline).getNextStartedActivityForResult();
        // A cancel must finish the gate without running the callback.
        shadowOf(trampoline).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, runs[0]);
        assertTrue(trampoline.isFinishing());
    }
}
