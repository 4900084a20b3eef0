/*
 * Checks the shared HTTP client against the test server. The first test sends a request to an echo
 * route that records every parameter. It checks that the client trimmed the page parameter, added
 * the platform, version, user, token and install id, and signed them all in the ck parameter. The
 * second test ends the session on the server and starts the main screen. Its requests make the app
 * drop the stored login, hide the me tab's red point and stay open when the run button is tapped.
 */
package com.welvodex.dongle.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/** The HTTP layer: common parameters with their signature, and the forced logout on ret -2. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Test
    public void everyRequestCarriesTheCommonParametersAndTheirSignature() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, String> seen = new ConcurrentHashMap<>();
        // Records the parameters of any request reaching this route, so the test can read exactly
        // what the client sent.
        server.route("/core-test/echo", req -> {
            seen.putAll(req.params);
            return StubServer.ok(null);
        });
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        Accounts.logIn(user);

        TreeMap<String, String> params = new TreeMap<>();
        // The spaces are there to show that values are trimmed before sending: " 2 " arrives as
        // "2".
        params.put("page_no", " 2 ");
        ReportingResponseHandler handler = new ReportingResponseHandler(ZmApplication.getInstance());
        NetworkHttpClient.getInstance().post(server.baseUrl() + "/core-test/echo", RequestParams.buildParams(params), handler);
        TestSupport.waitFor(() -> seen.containsKey("ck"));

        assertEquals("2", seen.get("page_no"));
        assertEquals("2", seen.get("plat_form"));
        assertEquals("16", seen.get("version"));
        assertEquals(user.get("zm_id"), seen.get("zm_id"));
        assertEquals(ZmApplication.getInstance().getLoginInfo().accessToken, seen.get("access_token"));
        assertEquals(ZmApplication.getInstance().getInstallId(), seen.get("cid"));
        // ck: MD5 of the values (trimmed) in key order, followed by the signing key.
        StringBuilder values = new StringBuilder();
        // A TreeMap iterates in key order, which is the order the signature uses. The ck value
        // itself is left out, since it is not part of what it signs.
        for (Map.Entry<String, String> e : new TreeMap<>(seen).entrySet()) {
            if (!e.getKey().equals("ck")) {
                values.append(e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((values + "YOUR_SIGN_KEY").getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so the hex is padded back to the full 32 digits of
        // an MD5 digest.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), seen.get("ck"));
    }

    @Test
    public void aRevokedSessionLogsTheUserOutEverywhere() throws Exception {
        Accounts.logIn(Accounts.create(Accounts.newPhone(), "", "secret12"));
        // The session ends on the server, as a logout on another phone ends it.
        TestSupport.post("/auth/logout", "access_token", ZmApplication.getInstance().getLoginInfo().accessToken);

        // The main screen's requests now carry a token the server no longer accepts. The login
        // info is cleared both in memory and in preferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !ZmApplication.getInstance().hasLoginInfo());
        assertNull(PreferenceStore.getString("login_info", null));
        ViewGroup meTab = main.findViewById(R.id.lbb_layout_me);
        assertEquals(View.GONE, meTab.findViewById(R.id.lbbi_img_red_point).getVisibility());
        // Logged out, tapping the run button does not finish the main activity.
        main.findViewById(R.id.lbb_img_run).performClick();
        assertFalse(main.isFinishing());
    }
}
