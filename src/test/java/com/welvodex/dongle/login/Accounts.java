package com.welvodex.dongle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.util.PasswordEncoder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts on the stand-in server and the app's login state, for the account tests. */
public final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A phone number no test used before. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The password as the app sends it. */
    public static String encoded(String plain) {
        return PasswordEncoder.encode(plain + "YOUR_PASSWORD_SALT");
    }

    /** An account as if made earlier through the app; returns its record on the server. */
    public static Map<String, Object> create(String phone, String email, String plainPwd) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        String zmId;
        do {
            zmId = String.valueOf(2000000 + RANDOM.nextInt(7000000));
        } while (TestSupport.server().users.containsKey(zmId));
        user.put("zm_id", zmId);
        user.put("phone", phone);
        user.put("email", email);
        user.put("pwd", encoded(plainPwd));
        TestSupport.server().users.put(zmId, user);
        return user;
    }

    /** Logs in as the user (password secret12) on the login screen; the app saves the token and loads the profile. */
    public static void logIn(Map<String, Object> user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.al_input_username, (String) user.get("phone"));
        type(login, R.id.al_input_password, "secret12");
        click(login, R.id.al_btn_login);
        TestSupport.waitFor(login::isFinishing);
    }

    /** The last code the phone received by SMS. */
    public static String sms(String phone) {
        Map<String, String> sms = TestSupport.server().table("account.sms", ConcurrentHashMap::new);
        return sms.get(phone);
    }

    /** Asks for a code with the button and waits until the screen has it sent (the button counts down). */
    public static void sendCode(Activity a, int button) {
        click(a, button);
        TestSupport.waitFor(() -> !a.findViewById(button).isEnabled());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the button and checks that the screen answers with the string as a toast. */
    public static void clickExpecting(Activity a, int button, int message) {
        click(a, button);
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Presses the button, waits for the server's answer as a toast and checks the screen stays open. */
    public static void clickRefused(Activity a, int button, String answer) {
        click(a, button);
        TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
