/*
 * Opens two screens straight from their createIntent factories. SignupH5Activity has a WebView
 * that loads a sign-up page and handles zmsport links through its WebViewClient. H5MenuActivity
 * animates a menu in and returns the chosen entry as an activity result. The web test starts the
 * server and logs in first.
 */
package com.welvodex.dongle.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.sports.SignupH5Activity;
import com.welvodex.dongle.sports.view.H5MenuActivity;
import com.welvodex.dongle.sports.view.SignUpResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** J16, J17: the other version's web sign-up page and H5 menu, opened by Intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @Test
    public void webSignUpPageLoadsAndItsResultLinkOpensTheSignUp() throws Exception {
        TestSupport.server();
        Runners.logIn();
        SignupH5Activity screen = Robolectric.buildActivity(SignupH5Activity.class,
                SignupH5Activity.createIntent(RuntimeEnvironment.getApplication(), "tok en", "1")).setup().get();
        WebView page = screen.findViewById(R.id.signup_webview);
        // The token tok en is form-encoded into tok+en, followed by match_id=1 and type=1.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("access_token=tok+en&match_id=1&type=1"));

        // Calling the WebViewClient directly plays the part of the page following a link, and the
        // sid parameter becomes the sign_id extra.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zmsport://go.signup.detail?sid=42");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("sign_id"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zmsport://go.back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuShowsItsEntriesAndReturnsTheChosenOne() {
        Intent intent = H5MenuActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(R.mipmap.icon_share, R.mipmap.icon_add)),
                new ArrayList<>(Arrays.asList("Share", "Add")), "onMenu");
        H5MenuActivity screen = Robolectric.buildActivity(H5MenuActivity.class, intent).setup().get();
        View menu = screen.findViewById(R.id.view_h5_menu);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        // The menu stays invisible until 300 ms of main looper time have passed, then shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The entries sit two levels below the menu's first child, and clicking the second one
        // gives index 1 in the result.
        ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) menu).getChildAt(0)).getChildAt(0);
        items.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("index", -1));
        // The callback name given to createIntent comes back unchanged in the result Intent.
        assertEquals("onMenu", shadowOf(screen).getResultIntent().getStringExtra("callback"));
    }
}
