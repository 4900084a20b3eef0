package com.welvodex.dongle.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.model.ZmToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A runner's account on the stand-in server and the app logged in as it; shared by the sports-area tests. */
public final class Runners {
    private Runners() {
    }

    /** Creates an account and logs in as it on the login screen (token, then the profile with its own race card's id). */
    public static String logIn() throws Exception {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        Accounts.logIn(user);
        return (String) user.get("zm_id");
    }

    /** A form POST to the stand-in server as the logged-in app would send it (for what an earlier session left there). */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        ZmToken login = ZmApplication.getInstance().getLoginInfo();
        String[] pairs = new String[keyValues.length + 2];
        pairs[0] = "access_token";
        pairs[1] = login == null ? "" : login.accessToken;
        System.arraycopy(keyValues, 0, pairs, 2, keyValues.length);
        return TestSupport.post(path, pairs);
    }

    /** Fills the user's own card and signs it up for a project of match 1; returns the sign id. */
    public static String signUp(String zmId, String projectId) {
        try {
            return doSignUp(zmId, projectId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String doSignUp(String zmId, String projectId) throws Exception {
        Map<String, Object> card = cards(zmId).get(0);
        card.put("username", "Zhang Wei");
        card.put("card_number", "110101198805051234");
        card.put("sex", 1);
        card.put("birthday", "1988-05-05");
        card.put("phone", "13800000000");
        card.put("emergency_person", "Zhang Li");
        card.put("emergency_phone", "13900000000");
        String info = "[{\"apply_card_id\":" + card.get("id") + ",\"username\":\"Zhang Wei\",\"card_type\":\"1\","
                + "\"card_number\":\"110101198805051234\",\"sex\":\"1\",\"birthday\":\"1988-05-05\",\"phone\":\"13800000000\","
                + "\"emergency_person\":\"Zhang Li\",\"emergency_phone\":\"13900000000\"}]";
        JSONObject r = post("/match/sign", "match_id", "1", "project_id", projectId, "sign_info", info);
        return String.valueOf(r.getJSONObject("data").getInt("id"));
    }

    /** The user's race cards on the server (the first is the user's own card). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> cards(String zmId) {
        Map<String, List<Map<String, Object>>> cards = TestSupport.server().table("sports.cards", ConcurrentHashMap::new);
        return cards.get(zmId);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
