/*
 * Shared helpers for the sign-up tests: reaching the server and its tables, logging in a member,
 * starting screens, running the main looper, tapping and typing, reading toasts and started
 * intents, and building valid ID numbers. Screens start through controller, which reaches the
 * server first and idles after setup so that work queued during start-up has run.
 */
package com.welvodex.dongle.biz.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The stand-in server, a logged-in member and screen helpers for the sign-up tests. */
final class Signup {
    private Signup() {
    }

    /** The server, with the biz hosts (assets/app.properties) pointed at it. */
    static StubServer server() {
        return TestSupport.server();
    }

    /** A member registered through the server and logged in on this device; returns its uid. */
    static String logIn() {
        try {
            return BizServer.loggedIn(BizServer.newPhone(), "123456");
        } catch (Exception e) {
            // Checked failures become an AssertionError, so @Before methods need no throws clause.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        // Tables are named without the bizsignup. prefix; for example, orders becomes
        // bizsignup.orders.
        return (List<Map<String, Object>>) server().table("bizsignup." + name, () -> null);
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        // Null extras leave the intent with none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(screen, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        // server() is called before setup so the server is in place before the screen's first
        // requests.
        server();
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return c;
    }

    static void idle() {
        // Runs everything queued on the main looper. click idles after each tap; type does not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(java.util.function.BooleanSupplier c) {
        TestSupport.waitFor(c);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void clickItem(ListView list, int position) {
        // A fresh item view is built for the click, so the row need not be on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started for a result (taken off both of Robolectric's started lists). */
    static ShadowActivity.IntentForResult forResult(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Robolectric records a for-result start on both lists, so popping it here too stops
        // next() from later returning the same intent.
        shadowOf(a).getNextStartedActivity();
        return r;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A valid 18-digit ID number of someone born on yyyyMMdd. */
    static String idNumber(String birthday, int seq) {
        // Six fixed digits, the 8-digit birthday and a 3-digit sequence make the 17-digit body.
        // Each digit is weighted, and the sum mod 11 picks the check character. For 19900307 with
        // seq 11, the body is 11010119900307011 and the sum is 158. 158 mod 11 is 4, and the
        // character at index 4 is 8, giving 110101199003070118.
        String body = "110101" + birthday + String.format("%03d", seq);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }
}
