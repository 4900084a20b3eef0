package com.welvodex.dongle.biz.trainplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** A logged-in user of its own for each test, and the screens and popups the tests look at. */
final class TrainSupport {
    private static final AtomicInteger USERS = new AtomicInteger(5000 + (int) (System.nanoTime() % 1000) * 100);

    private TrainSupport() {
    }

    static StubServer server() {
        return TestSupport.server();
    }

    /** A new user id, saved as the logged-in user. */
    static String login() {
        server();
        String uid = String.valueOf(USERS.incrementAndGet());
        UserInfoConfig.writeConfigInfo(RuntimeEnvironment.getApplication(), true, uid, "u" + uid, "x");
        AppCtx.uid = uid;
        return uid;
    }

    /** The views of a type under root, in drawing order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The text view under root showing exactly this text. */
    static TextView text(View root, String text) {
        for (TextView tv : find(root, TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The screen the activity started last, by class name. */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits until the activity starts another screen; returns that intent. */
    static Intent awaitStarted(Activity a) {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the view with this id in the popup window shown last. */
    static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** A form POST to the run host, as the app sends it; returns the envelope's data. */
    static JSONObject post(String path, String... pairs) throws Exception {
        return TestSupport.post(path, pairs).optJSONObject("data");
    }
}
