package com.welvodex.dongle.app;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.configuration.AppProperties;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/** The stand-in server for the biz screens: both hosts of assets/app.properties pointed at it; members made through it. */
public final class BizServer {
    private BizServer() {
    }

    public static StubServer server() {
        StubServer s = TestSupport.server();
        try {
            Field f = AppProperties.class.getDeclaredField("sProperties");
            f.setAccessible(true);
            Properties p = (Properties) f.get(AppProperties.getInstance());
            p.setProperty("APP_MAIN_ADDRESS", s.baseUrl());
            p.setProperty("APP_MAIN_ADDRESS_TEST", s.baseUrl() + "/t/");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    /** A form POST to the server, as the app sends it; returns the envelope. */
    public static JSONObject post(String path, String... pairs) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /** The last SMS code the server sent to the phone. */
    public static String code(String phone) {
        Map<String, String> codes = server().table("bizCodes", ConcurrentHashMap::new);
        return codes.get(phone);
    }

    /** The server's record of a member. */
    public static Map<String, Object> user(String uid) {
        Map<String, Map<String, Object>> users = server().table("bizUsers", ConcurrentHashMap::new);
        return users.get(uid);
    }

    /** Registers a new member through the server (code, then register); returns the member id. */
    public static String member(String phone, String password) throws Exception {
        post("/interface/member/do/validatePhoneIsExist.jsp", "nickName", phone);
        JSONObject reply = post("/interface/member/do/reg.jsp", "nickName", phone,
                "password", UserInfoConfig.md5(password), "code", code(phone));
        return reply.getJSONObject("data").getString("id");
    }

    /** A member who is logged in on this device, as the login screens leave it. */
    public static String loggedIn(String phone, String password) throws Exception {
        String uid = member(phone, password);
        UserInfoConfig.writeConfigInfo(RuntimeEnvironment.getApplication(), true, uid, phone, UserInfoConfig.md5(password));
        AppCtx.uid = uid;
        return uid;
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    private static final java.util.concurrent.atomic.AtomicInteger PHONES =
            new java.util.concurrent.atomic.AtomicInteger((int) (System.nanoTime() % 1000000));
}
