/*
 * Tests LoginActivity under Robolectric against accounts placed on the server by Accounts.create.
 * A good login must finish the screen with RESULT_OK, set the application's login info and leave a
 * token the server knows. A wrong password or an unknown account must show the server's text as a
 * toast while the screen stays open. Other tests cover the checks made before any request, the
 * password field's input filtering, the links to the register and reset screens, and the legal
 * pages loaded from assets.
 */
package com.welvodex.dongle.login;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static com.welvodex.dongle.login.Accounts.clickRefused;
import static com.welvodex.dongle.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.password.view.RetrieveOrChangePwdActivity;
import com.welvodex.dongle.register.view.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J1: log in with phone or e-mail and password; the checks made before and by the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Each test gets a freshly set-up login screen, since JUnit builds a new instance of the class
     * for every test.
     */
    private LoginActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneAndPasswordLogInAndReturnOk() {
        String phone = Accounts.newPhone();
        Map<String, Object> user = Accounts.create(phone, "", "secret12");

        type(screen, R.id.al_input_username, phone);
        type(screen, R.id.al_input_password, "secret12");
        click(screen, R.id.al_btn_login);
        // Login completes after the click returns, so the test waits for the screen to finish
        // before reading results.
        TestSupport.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(user.get("zm_id"), ZmApplication.getInstance().getLoginInfo().zmId);
        // The token the app stored must be one the server issued, which shows the app saved the
        // server's answer.
        assertTrue(TestSupport.server().tokens.containsKey(ZmApplication.getInstance().getLoginInfo().accessToken));
    }

    @Test
    public void emailLogsInOnlyWithItsPassword() {
        // Building the address from newPhone() makes it vary between runs.
        String email = "runner" + Accounts.newPhone() + "@example.com";
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), email, "secret12");

        type(screen, R.id.al_input_username, email);
        type(screen, R.id.al_input_password, "secret13");
        clickRefused(screen, R.id.al_btn_login, "Wrong password");
        // A refused login must not set any login info.
        assertNull(ZmApplication.getInstance().getLoginInfo());

        type(screen, R.id.al_input_password, "secret12");
        click(screen, R.id.al_btn_login);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(user.get("zm_id"), ZmApplication.getInstance().getLoginInfo().zmId);
    }

    @Test
    public void unknownAccountGetsTheServersAnswer() {
        type(screen, R.id.al_input_username, Accounts.newPhone());
        type(screen, R.id.al_input_password, "secret12");
        clickRefused(screen, R.id.al_btn_login, "This account does not exist");
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        // The server's token count before the attempts must be the same at the end, so none of
        // these bad inputs produced a login.
        int sent = TestSupport.server().tokens.size();
        // Traced order: with nothing typed the invalid-account toast shows, and a valid phone with
        // no password gives hint_pwd. The five-character "12345" gives pwd_error_note. A username
        // that is neither phone nor e-mail brings back the invalid-account toast even with a
        // password typed.
        clickExpecting(screen, R.id.al_btn_login, R.string.wl_please_enter_valid_account);

        type(screen, R.id.al_input_username, "13912345678");
        clickExpecting(screen, R.id.al_btn_login, R.string.hint_pwd);

        type(screen, R.id.al_input_password, "12345");
        clickExpecting(screen, R.id.al_btn_login, R.string.pwd_error_note);

        type(screen, R.id.al_input_username, "not-an-account");
        clickExpecting(screen, R.id.al_btn_login, R.string.wl_please_enter_valid_account);
        assertEquals(sent, TestSupport.server().tokens.size());
    }

    @Test
    public void passwordFieldDropsSpacesAndIsCapped() {
        EditText pwd = screen.findViewById(R.id.al_input_password);
        // The field filters input as it is set, so "se cret 12" with its two spaces becomes
        // "secret12".
        pwd.setText("se cret 12");
        assertEquals("secret12", pwd.getText().toString());
        int max = screen.getResources().getInteger(R.integer.max_password_size);
        // The 26-letter string is cut to R.integer.max_password_size, which is read from resources
        // so the test follows that value.
        pwd.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(max, pwd.getText().length());
    }

    @Test
    public void linksOpenRegisterAndPasswordReset() {
        click(screen, R.id.ltb_tv_right);
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.al_tv_forget_pwd);
        android.content.Intent reset = shadowOf(screen).getNextStartedActivity();
        assertEquals(RetrieveOrChangePwdActivity.class.getName(), reset.getComponent().getClassName());
        // The reset screen gets its mode through the int extra "type", expected as 1.
        assertEquals(1, reset.getIntExtra("type", 0));
    }

    @Test
    public void legalLinksOpenTheirPages() throws Exception {
        // Each pair is a link's view id and the string resource that must appear as the page's h1
        // heading.
        int[][] links = {{R.id.al_txt_clause, R.string.service_clause}, {R.id.al_txt_policy, R.string.privacy_policy}};
        for (int[] link : links) {
            click(screen, link[0]);
            // Only create() is run on the page, which is enough for its web view to have been
            // given a URL.
            H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(screen).getNextStartedActivity()).create().get();
            String url = shadowOf((WebView) page.findViewById(R.id.ahtml_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/"));
            String asset = url.substring("file:///android_asset/".length()).split("\\?")[0];
            String html = new String(page.getAssets().open(asset).readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("<h1>" + screen.getString(link[1]) + "</h1>") && html.contains("<p>"));
        }
    }
}
