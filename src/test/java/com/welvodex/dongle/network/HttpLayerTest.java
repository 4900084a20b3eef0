package com.welvodex.dongle.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.model.ZmToken;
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
        server.route("/core-test/echo", req -> {
            seen.putAll(req.params);
            return StubServer.ok(null);
        });
        ZmToken token = new ZmToken();
        token.zmId = "3501";
        token.accessToken = "tok en";
        ZmApplication.getInstance().setLoginInfo(token);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("page_no", " 2 ");
        ReportingResponseHandler handler = new ReportingResponseHandler(ZmApplication.getInstance());
        NetworkHttpClient.getInstance().post(server.baseUrl() + "/core-test/echo", RequestParams.buildParams(params), handler);
        TestSupport.waitFor(() -> seen.containsKey("ck"));

        assertEquals("2", seen.get("page_no"));
        assertEquals("2", seen.get("plat_form"));
        assertEquals("16", seen.get("version"));
        assertEquals("3501", seen.get("zm_id"));
        assertEquals("tok en", seen.get("access_token"));
        assertEquals(ZmApplication.getInstance().getInstallId(), seen.get("cid"));
        // ck: MD5 of the values (trimmed) in key order, followed by the signing key.
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(seen).entrySet()) {
            if (!e.getKey().equals("ck")) {
                values.append(e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((values + "YOUR_SIGN_KEY").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), seen.get("ck"));
    }

    @Test
    public void aRevokedSessionLogsTheUserOutEverywhere() {
        TestSupport.server();
        ZmToken token = new ZmToken();
        token.zmId = "3502";
        token.accessToken = "revoked-token";
        ZmApplication.getInstance().setLoginInfo(token);
        UserInfo user = new UserInfo();
        user.zmId = "3502";
        ZmApplication.getInstance().setUserInfo(user);
        PreferenceStore.putString("login_info", "{\"zm_id\":\"3502\",\"access_token\":\"revoked-token\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !ZmApplication.getInstance().hasLoginInfo());
        assertNull(PreferenceStore.getString("login_info", null));
        ViewGroup meTab = main.findViewById(R.id.lbb_layout_me);
        assertEquals(View.GONE, meTab.findViewById(R.id.lbbi_img_red_point).getVisibility());
        main.findViewById(R.id.lbb_img_run).performClick();
        assertFalse(main.isFinishing());
    }
}
