/*
 * Stand-in server, accounts of the main version: log in (phone or e-mail + password, or a QQ/WeChat/
 * Weibo open id), register with an SMS code, reset or change the password, bind phone and e-mail,
 * attach a third-party account to a new or an existing phone account, log out. Also the WeChat
 * code-for-token exchange that the app asks WeChat's server for.
 *
 * Accounts live in s.users (zm_id -> fields zm_id, phone, email, pwd, qq_open_id, wx_open_id,
 * wb_open_id); pwd is stored as the app sends it (already encoded) and compared as is. Codes "sent"
 * by SMS are kept per purpose and phone, and the last one a phone received is in the table
 * "account.sms" (phone -> code), as the phone would show it. Mails sent are in "account.mails"
 * (address -> text).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {
    private static final Random RANDOM = new Random();
    private static final String[] OPEN_ID_KEYS = {null, "qq_open_id", "wx_open_id", "wb_open_id"};

    private AccountEndpoints() {
    }

    public static void register(StubServer s) {
        Map<String, String> captchas = s.table("account.captchas", ConcurrentHashMap::new);
        Map<String, String> sms = s.table("account.sms", ConcurrentHashMap::new);
        Map<String, String> mails = s.table("account.mails", ConcurrentHashMap::new);
        Map<String, String> wxCodes = s.table("account.wxCodes", ConcurrentHashMap::new);

        // ---- SMS codes ----
        s.route("/captcha/register", req -> {
            String phone = req.param("phone", "");
            if (!isPhone(phone)) {
                return StubServer.fail(1001, "Invalid phone number");
            }
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            return sendCode(captchas, sms, "register", phone);
        });
        s.route("/captcha/reset_pwd", req -> {
            String phone = req.param("phone", "");
            if (byField(s, "phone", phone) == null) {
                return StubServer.fail(1003, "No account uses this phone number");
            }
            return sendCode(captchas, sms, "reset_pwd", phone);
        });
        s.route("/captcha/update_phone", req -> {
            if (s.userOf(req) == null) {
                return StubServer.loggedOut();
            }
            String phone = req.param("phone", "");
            if (!isPhone(phone)) {
                return StubServer.fail(1001, "Invalid phone number");
            }
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            return sendCode(captchas, sms, "update_phone", phone);
        });
        s.route("/captcha/bind_phone", req -> {
            String phone = req.param("phone", "");
            if (!isPhone(phone)) {
                return StubServer.fail(1001, "Invalid phone number");
            }
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            return sendCode(captchas, sms, "bind_phone", phone);
        });

        // ---- sign-up and log-in ----
        s.route("/auth/register", req -> {
            String phone = req.param("phone", "");
            String pwd = req.param("pwd", "");
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            if (!useCode(captchas, "register", phone, req.param("captcha"))) {
                return StubServer.fail(1004, "Wrong or expired code");
            }
            Map<String, Object> user = newUser(s, phone, pwd);
            return StubServer.ok(loginData(s, user));
        });
        s.route("/auth/login", req -> {
            String account = req.param("phone", "").trim();
            Map<String, Object> user = byField(s, "phone", account);
            if (user == null) {
                user = byField(s, "email", account);
            }
            if (user == null) {
                return StubServer.fail(1003, "This account does not exist");
            }
            if (!req.param("pwd", "").equals(user.get("pwd"))) {
                return StubServer.fail(1005, "Wrong password");
            }
            return StubServer.ok(loginData(s, user));
        });
        s.route("/auth/third_login", req -> {
            String key = openIdKey(req.param("plat_type"));
            String openId = req.param("open_id", "");
            if (key == null || openId.isEmpty() || req.param("token", "").isEmpty()) {
                return StubServer.fail(1006, "Authorization failed");
            }
            Map<String, Object> user = byField(s, key, openId);
            if (user == null) {
                // Not bound to an account yet: no data, the app asks for a phone to bind.
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ret", 0);
                m.put("res_info", "");
                return m;
            }
            return StubServer.ok(loginData(s, user));
        });
        s.route("/auth/third_bind_new_phone", req -> {
            String key = openIdKey(req.param("plat_type"));
            String openId = req.param("open_id", "");
            String phone = req.param("phone", "");
            if (key == null || openId.isEmpty() || req.param("token", "").isEmpty()) {
                return StubServer.fail(1006, "Authorization failed");
            }
            if (byField(s, key, openId) != null) {
                return StubServer.fail(1007, "This account is already bound to a phone number");
            }
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            if (!useCode(captchas, "bind_phone", phone, req.param("captcha"))) {
                return StubServer.fail(1004, "Wrong or expired code");
            }
            Map<String, Object> user = newUser(s, phone, req.param("pwd", ""));
            user.put(key, openId);
            return StubServer.ok(loginData(s, user));
        });
        s.route("/auth/third_bind_phone", req -> {
            String key = openIdKey(req.param("plat_type"));
            String openId = req.param("open_id", "");
            if (key == null || openId.isEmpty() || req.param("token", "").isEmpty()) {
                return StubServer.fail(1006, "Authorization failed");
            }
            Map<String, Object> user = byField(s, "phone", req.param("phone", ""));
            if (user == null) {
                return StubServer.fail(1003, "No account uses this phone number");
            }
            if (!req.param("pwd", "").equals(user.get("pwd"))) {
                return StubServer.fail(1005, "Wrong password");
            }
            Map<String, Object> other = byField(s, key, openId);
            if (other != null && other != user) {
                return StubServer.fail(1007, "This account is already bound to a phone number");
            }
            Object bound = user.get(key);
            if (bound != null && !"".equals(bound) && !openId.equals(bound)) {
                return StubServer.fail(1008, "This phone account is already bound to another account of the platform");
            }
            user.put(key, openId);
            return StubServer.ok(loginData(s, user));
        });
        s.route("/auth/logout", req -> {
            String token = req.param("access_token");
            if (token != null) {
                s.tokens.remove(token);
            }
            return StubServer.ok(null);
        });

        // ---- password ----
        s.route("/auth/reset_pwd", req -> {
            String phone = req.param("phone", "");
            Map<String, Object> user = byField(s, "phone", phone);
            if (user == null) {
                return StubServer.fail(1003, "No account uses this phone number");
            }
            if (!useCode(captchas, "reset_pwd", phone, req.param("captcha"))) {
                return StubServer.fail(1004, "Wrong or expired code");
            }
            user.put("pwd", req.param("new_pwd", ""));
            return StubServer.ok(null);
        });
        s.route("/auth/reset_pwd_send_email", req -> {
            String email = req.param("email", "").trim();
            if (byField(s, "email", email) == null) {
                return StubServer.fail(1009, "No account uses this e-mail");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            mails.put(email, "A password reset was asked for this account. Reset key: " + key);
            return StubServer.ok(null);
        });
        s.route("/user/update_pwd", req -> {
            Map<String, Object> user = loggedIn(s, req);
            if (user == null) {
                return StubServer.loggedOut();
            }
            if (!req.param("pwd", "").equals(user.get("pwd"))) {
                return StubServer.fail(1005, "Wrong password");
            }
            user.put("pwd", req.param("new_pwd", ""));
            return StubServer.ok(null);
        });

        // ---- phone and e-mail of the logged-in account ----
        s.route("/user/update_phone_num", req -> {
            Map<String, Object> user = loggedIn(s, req);
            if (user == null) {
                return StubServer.loggedOut();
            }
            String phone = req.param("new_phone", "");
            if (!req.param("pwd", "").equals(user.get("pwd"))) {
                return StubServer.fail(1005, "Wrong password");
            }
            if (byField(s, "phone", phone) != null) {
                return StubServer.fail(1002, "This phone number is already registered");
            }
            if (!useCode(captchas, "update_phone", phone, req.param("captcha"))) {
                return StubServer.fail(1004, "Wrong or expired code");
            }
            user.put("phone", phone);
            return StubServer.ok(null);
        });
        s.route("/user/update_email", req -> {
            Map<String, Object> user = loggedIn(s, req);
            if (user == null) {
                return StubServer.loggedOut();
            }
            String email = req.param("email", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StubServer.fail(1010, "Invalid e-mail");
            }
            if (!req.param("pwd", "").equals(user.get("pwd"))) {
                return StubServer.fail(1005, "Wrong password");
            }
            Map<String, Object> other = byField(s, "email", email);
            if (other != null && other != user) {
                return StubServer.fail(1011, "This e-mail is already used by another account");
            }
            user.put("email", email);
            return StubServer.ok(null);
        });

        // ---- WeChat's server: the code WeChat gave the app, for an open id and a token ----
        s.route("/sns/oauth2/access_token", req -> {
            // Unlike WeChat's server, which requires appid, secret and grant_type along with the
            // code and also answers with a refresh_token, this stub reads only the code, ignores
            // every other parameter and never returns a refresh_token.
            String code = req.param("code", "");
            Map<String, Object> m = new LinkedHashMap<>();
            if (code.isEmpty() || wxCodes.putIfAbsent(code, code) != null) {
                m.put("errcode", 40029);
                m.put("errmsg", "invalid code");
                return m;
            }
            m.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            m.put("expires_in", 7200);
            // The open id here comes from the code itself, so each new code gives a new open id
            // for the same person; WeChat instead gives one user of one app the same open id every
            // time.
            m.put("openid", "wx" + Integer.toHexString(code.hashCode()));
            m.put("scope", "snsapi_userinfo");
            return m;
        });
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static Map<String, Object> sendCode(Map<String, String> captchas, Map<String, String> sms,
                                                String purpose, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        captchas.put(purpose + ":" + phone, code);
        sms.put(phone, code);
        return StubServer.ok(null);
    }

    /** A code is good once, for the purpose and phone it was sent for. */
    private static boolean useCode(Map<String, String> captchas, String purpose, String phone, String code) {
        return code != null && captchas.remove(purpose + ":" + phone, code.trim());
    }

    private static String openIdKey(String platType) {
        try {
            int t = Integer.parseInt(platType);
            return t >= 1 && t < OPEN_ID_KEYS.length ? OPEN_ID_KEYS[t] : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> byField(StubServer s, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : s.users.values()) {
            if (value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> loggedIn(StubServer s, StubServer.Req req) {
        String zmId = s.userOf(req);
        return zmId == null ? null : s.users.get(zmId);
    }

    private static synchronized Map<String, Object> newUser(StubServer s, String phone, String pwd) {
        long next = 100001;
        for (String id : s.users.keySet()) {
            try {
                next = Math.max(next, Long.parseLong(id) + 1);
            } catch (NumberFormatException e) {
                // ids of other forms do not count
            }
        }
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("zm_id", String.valueOf(next));
        user.put("phone", phone);
        user.put("email", "");
        user.put("pwd", pwd);
        s.users.put(String.valueOf(next), user);
        return user;
    }

    private static Map<String, Object> loginData(StubServer s, Map<String, Object> user) {
        String zmId = String.valueOf(user.get("zm_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("zm_id", zmId);
        data.put("access_token", s.login(zmId));
        return data;
    }
}
