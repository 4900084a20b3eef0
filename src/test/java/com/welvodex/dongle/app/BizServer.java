package com.welvodex.dongle.app;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


/** Members of the other version, made through the stand-in server. */
public final class BizServer {
    private BizServer() {
    }

    /** The last SMS code the server sent to the phone. */
    public static String code(String phone) {
        Map<String, String> codes = TestSupport.server().table("bizCodes", ConcurrentHashMap::new);
        return codes.get(phone);
    }

    /** The server's record of a member. */
    public static Map<String, Object> user(String uid) {
        Map<String, Map<String, Object>> users = TestSupport.server().table("bizUsers", ConcurrentHashMap::new);
        return users.get(uid);
    }

    /** Registers a new member through the server (code, then register); returns the member id. */
    public static String member(String phone, String password) throws Exception {
        TestSupport.post("/interface/member/do/validatePhoneIsExist.jsp", "nickName", phone);
        JSONObject reply = TestSupport.post("/interface/member/do/reg.jsp", "nickName", phone,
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
