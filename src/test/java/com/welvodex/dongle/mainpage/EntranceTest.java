/*
 * Checks the quick-entrance overlay behind the main screen's add button. The open helper taps
 * am_iv_add, idles the main looper for a second and returns the overlay's close button, whose
 * parent the tests treat as the overlay itself. One test opens, closes and reopens the overlay,
 * then follows the first entrance to ResultInquiryActivity. The other shows that the second
 * entrance sends a logged-out user to LoginUtil and a logged-in user to H5Activity with the invite
 * URL and title.
 */
package com.welvodex.dongle.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.login.view.LoginUtil;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.sports.view.ResultInquiryActivity;
import com.welvodex.dongle.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Quick-entrance overlay of the main screen's add button. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    /**
     * Idling 1 s lets the opening animation and posted work finish before any view is read.
     */
    private static View open(MainActivity main) {
        main.findViewById(R.id.am_iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.findViewById(R.id.iv_entrance_add);
    }

    @Test
    public void opensAndClosesAndOpensResultInquiry() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View add = main.findViewById(R.id.am_iv_add);
        View close = open(main);
        // The overlay is found as the close button's direct parent, so this lookup depends on that
        // layout nesting.
        View overlay = (View) close.getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While the overlay shows, the add button is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, add.getVisibility());

        close.performClick();
        // Closing needs the same 1 s idle as opening before the visibilities settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());

        // The overlay is opened again because the close above hid it.
        open(main);
        main.findViewById(R.id.iv_entrance_1).performClick();
        assertEquals(ResultInquiryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpByCodeNeedsLoginThenOpensTheInvitationPage() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main);
        main.findViewById(R.id.iv_entrance_2).performClick();
        assertEquals(LoginUtil.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new account is created and logged in directly, so the next tap on the same entrance
        // runs as a logged-in user.
        Accounts.logIn(Accounts.create(Accounts.newPhone(), "", "secret12"));
        open(main);
        main.findViewById(R.id.iv_entrance_2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The H5 page takes its address from the "url" extra and its heading from the "title"
        // extra.
        assertEquals(UrlRouter.getInviteUrl(), page.getStringExtra("url"));
        assertEquals(main.getString(R.string.wl_signup_by_code), page.getStringExtra("title"));
    }
}
