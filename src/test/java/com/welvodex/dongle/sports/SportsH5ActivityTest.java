/*
 * Tests the match web screen in the two modes chosen by the sports_type extra. setUp logs in and
 * takes the first match of /match/lists as a MatchInfo, which open passes as sports_info together
 * with the type. In type 1 the bottom button's target depends on state: the login screen when
 * logged out, the rules page (type 2) when not signed up, and the sign-up result when a sign-up
 * exists. In type 2 the button counts down on the main looper before it is enabled, and it then
 * leads to H5Activity.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.sports.view.SportsH5Activity;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J12: the match page (type 1) with its status button, and the rules page (type 2) with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class SportsH5ActivityTest {
    private MatchInfo match;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        String zmId = Runners.logIn();
        JSONArray list = Runners.post("/match/lists", "page_no", "1", "page_size", "10").getJSONArray("data");
        match = MatchInfo.fromJson(list.getJSONObject(0));
    }

    /**
     * Builds the Intent by hand with both extras and runs the full setup lifecycle.
     */
    private SportsH5Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsH5Activity.class);
        intent.putExtra("sports_info", match);
        intent.putExtra("sports_type", type);
        return Robolectric.buildActivity(SportsH5Activity.class, intent).setup().get();
    }

    private static Button button(SportsH5Activity screen) {
        return screen.findViewById(R.id.asd_btn_sign_up);
    }

    @Test
    public void loggedOutTheStatusButtonLeadsToLogin() {
        // After logout the activity is only created at first, so the test can check that onCreate
        // already loaded html1 before the rest of the lifecycle runs. No sports_type is put, so
        // the screen sees its default.
        AppUtils.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsH5Activity.class).putExtra("sports_info", match);
        ActivityController<SportsH5Activity> controller = Robolectric.buildActivity(SportsH5Activity.class, intent).create();
        WebView page = controller.get().findViewById(R.id.asd_webview);
        assertEquals(match.html1, shadowOf(page).getLastLoadedUrl());
        // Finishes the lifecycle; the button reads "Sign-up open" and, with no login, leads to
        // LoginActivity.
        SportsH5Activity screen = controller.start().resume().visible().get();
        assertEquals("Sign-up open", button(screen).getText().toString());
        click(screen, R.id.asd_btn_sign_up);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notSignedUpOpensTheRulesPageAndTheShareButtonAppears() {
        SportsH5Activity screen = open(1);
        // The button is enabled only once the sign-up status has loaded, and the share icon turns
        // visible later as well, so both are waited for.
        TestSupport.waitFor(() -> button(screen).isEnabled());
        TestSupport.waitFor(() -> screen.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        click(screen, R.id.asd_btn_sign_up);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportsH5Activity.class.getName(), next.getComponent().getClassName());
        // With no sign-up the button opens this same activity again in type 2, the rules page.
        assertEquals(2, next.getIntExtra("sports_type", 0));
    }

    @Test
    public void signedUpOpensTheSignUpResult() {
        // A sign-up for project "101" made for the current login makes the button open the result
        // screen with that sign id.
        String signId = Runners.signUp(ZmApplication.getInstance().getLoginInfo().zmId, "101");
        SportsH5Activity screen = open(1);
        TestSupport.waitFor(() -> button(screen).isEnabled());
        click(screen, R.id.asd_btn_sign_up);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(signId, next.getStringExtra("sign_id"));
    }

    @Test
    public void rulesPageEnablesAcceptAfterItsCountdown() {
        SportsH5Activity screen = open(2);
        assertEquals(View.VISIBLE, button(screen).getVisibility());
        // The main looper's clock is advanced by hand; after 1 s the button is still disabled,
        // shows a countdown ending in "s)" and uses color_99.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button(screen).isEnabled());
        assertTrue(button(screen).getText().toString().endsWith("s)"));
        assertEquals(screen.getResources().getColor(R.color.color_99), button(screen).getCurrentTextColor());

        // 11 more seconds, 12 in all, end the countdown: the button is enabled and shows
        // accept_and_signup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(button(screen).isEnabled());
        assertEquals(screen.getString(R.string.accept_and_signup), button(screen).getText().toString());
        click(screen, R.id.asd_btn_sign_up);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
    }
}
