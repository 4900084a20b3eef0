/*
 * Stand-in server, the biz version's members (envelope {status 10000/20000, message, data}, host
 * APP_MAIN_ADDRESS): log in by member id or phone with the md5 password as the app sends it, third-party
 * log in (an account per open id), SMS codes (kept per phone, checked once, no SMS is sent: a test reads
 * the table "bizCodes"), register, reset password, code log in, the push token, and the site messages
 * (paged, mark all read, read or delete one, counts).
 *
 * Accounts are the table "bizUsers": uid -> id, name, nickName, mobile, password (+ the profile keys
 * BizSignupEndpoints adds). Site messages an operator sends to every new member come from
 * seed-bizbase.json.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public final class BizBaseEndpoints {
    private static final String M = "/interface/member/do/";
    static final int LETTER_PAGE = 10;

    private final StubServer s;
    private final Map<String, Map<String, Object>> users;
    /** phone -> the last code sent to it */
    private final Map<String, String> codes;
    /** uid -> that member's site messages, newest first */
    private final Map<String, List<Map<String, Object>>> letters;
    private final AtomicLong ids;
    private final Random random = new Random();

    private BizBaseEndpoints(StubServer s) {
        this.s = s;
        users = s.table("bizUsers", ConcurrentHashMap::new);
        codes = s.table("bizCodes", ConcurrentHashMap::new);
        letters = s.table("bizbase.letters", ConcurrentHashMap::new);
        ids = s.table("bizbase.ids", () -> new AtomicLong(100000));
    }

    public static void register(StubServer s) {
        BizBaseEndpoints e = new BizBaseEndpoints(s);
        s.route(M + "login.jsp", e::login);
        s.route(M + "thirdLogin.jsp", e::thirdLogin);
        s.route(M + "findPwdValidatePhoneIsExist.jsp", e::phoneForReset);
        s.route(M + "validatePhoneIsExist.jsp", e::phoneForRegister);
        s.route(M + "sendMobileValidCode.jsp", e::sendCode);
        s.route(M + "reg.jsp", e::register);
        s.route(M + "validateCodeIsCorrect.jsp", e::codeLogin);
        s.route(M + "findPwdSubmitPwd.jsp", e::resetPassword);
        s.route(M + "updateToken.jsp", e::updateToken);
        s.route(M + "insideLetterList.jsp", e::letterList);
        s.route(M + "insideLetterAllRead.jsp", e::allRead);
        s.route(M + "readOrDeleteInsideLetter.jsp", e::readOrDelete);
        s.route(M + "insideLetterCount.jsp", e::letterCount);
    }

    /** type 1: nickName is the member id; type 0: the phone number. */
    private Object login(StubServer.Req req) {
        String name = req.param("nickName", "");
        Map<String, Object> u = "0".equals(req.param("type")) ? byMobile(name) : users.get(name);
        if (u == null || !req.param("password", "").equalsIgnoreCase((String) u.get("password"))) {
            return StubServer.bizFail("账户或密码错误");
        }
        return StubServer.bizOk(bean(u));
    }

    /** thirdType 0 QQ, 1 WeChat, 2 Weibo: one account per open id, made on the first log in. */
    private Object thirdLogin(StubServer.Req req) {
        String thirdId = req.param("thirdId", "");
        String thirdType = req.param("thirdType", "");
        if (thirdId.isEmpty() || !thirdType.matches("[012]")) {
            return StubServer.bizFail("第三方登录失败");
        }
        String key = "third" + thirdType;
        for (Map<String, Object> u : users.values()) {
            if (thirdId.equals(u.get(key))) {
                return StubServer.bizOk(bean(u));
            }
        }
        Map<String, Object> u = newUser(req.param("screen_name", thirdId), "", "");
        u.put(key, thirdId);
        u.put("headImg", req.param("profile_image_url", ""));
        u.put("gender", req.param("gender", ""));
        return StubServer.bizOk(bean(u));
    }

    /** Reset password / code log in: the phone must be a member's; the code is sent here. */
    private Object phoneForReset(StubServer.Req req) {
        String phone = req.param("nickName", "");
        if (byMobile(phone) == null) {
            return StubServer.bizFail("手机号不存在");
        }
        return StubServer.bizOk(issueCode(phone));
    }

    /** Register: the phone must be new; the code is sent here. */
    private Object phoneForRegister(StubServer.Req req) {
        String phone = req.param("nickName", "");
        if (!phone.matches("1[0-9]{10}")) {
            return StubServer.bizFail("手机号格式不正确");
        }
        if (byMobile(phone) != null) {
            return StubServer.bizFail("手机号已存在");
        }
        return StubServer.bizOk(issueCode(phone));
    }

    private Object sendCode(StubServer.Req req) {
        String phone = req.param("nickName", "");
        if (!phone.matches("1[0-9]{10}")) {
            return StubServer.bizFail("手机号格式不正确");
        }
        return StubServer.bizOk(issueCode(phone));
    }

    private Object register(StubServer.Req req) {
        String phone = req.param("nickName", "");
        String failure = checkCode(phone, req.param("code", ""), "验证码输入有误，请重新输入");
        if (failure != null) {
            return StubServer.bizFail(failure);
        }
        if (byMobile(phone) != null) {
            return StubServer.bizFail("手机号已存在");
        }
        codes.remove(phone);
        return StubServer.bizOk(bean(newUser(phone, phone, req.param("password", ""))));
    }

    private Object codeLogin(StubServer.Req req) {
        String phone = req.param("nickName", "");
        Map<String, Object> u = byMobile(phone);
        String failure = checkCode(phone, req.param("code", ""), "验证码错误");
        if (failure != null || u == null) {
            return StubServer.bizFail(failure != null ? failure : "手机号不存在");
        }
        codes.remove(phone);
        return StubServer.bizOk(bean(u));
    }

    private Object resetPassword(StubServer.Req req) {
        String phone = req.param("nickName", "");
        Map<String, Object> u = byMobile(phone);
        String code = req.param("code"); // ResetPwd sends the code sent to the phone; ModifyPwd sends none
        if (u == null) {
            return StubServer.bizFail(code == null ? "找回密码失败" : "手机号不存在");
        }
        if ("".equals(code)) {
            return StubServer.bizFail("找回密码失败");
        }
        String failure = code == null ? null : checkCode(phone, code, "验证码错误");
        if (failure != null) {
            return StubServer.bizFail(failure);
        }
        codes.remove(phone);
        u.put("password", req.param("password", ""));
        return StubServer.bizOk("找回密码成功");
    }

    private Object updateToken(StubServer.Req req) {
        Map<String, Object> u = users.get(req.param("uid", ""));
        if (u == null) {
            return StubServer.bizFail("用户不存在");
        }
        u.put("token", req.param("token", ""));
        return StubServer.bizOk("");
    }

    private Object letterList(StubServer.Req req) {
        if (!users.containsKey(req.param("uid", ""))) {
            return StubServer.bizFail("用户不存在");
        }
        return StubServer.bizOk(StubServer.page(lettersOf(req.param("uid")), req.intParam("pageNum", 1), LETTER_PAGE));
    }

    private Object allRead(StubServer.Req req) {
        if (!users.containsKey(req.param("uid", ""))) {
            return StubServer.bizFail("用户不存在");
        }
        for (Map<String, Object> l : lettersOf(req.param("uid"))) {
            l.put("status", "1");
        }
        return StubServer.bizOk("已全部标为已读");
    }

    /** flag "-1" deletes the message, any other flag marks it read. */
    private Object readOrDelete(StubServer.Req req) {
        String id = req.param("insideLetterId", "");
        for (List<Map<String, Object>> box : letters.values()) {
            for (Map<String, Object> l : box) {
                if (id.equals(l.get("id"))) {
                    if ("-1".equals(req.param("flag"))) {
                        box.remove(l);
                        return StubServer.bizOk("删除成功");
                    }
                    l.put("status", "1");
                    return StubServer.bizOk("已读");
                }
            }
        }
        return StubServer.bizFail("站内信不存在");
    }

    private Object letterCount(StubServer.Req req) {
        if (!users.containsKey(req.param("uid", ""))) {
            return StubServer.bizFail("用户不存在");
        }
        List<Map<String, Object>> box = lettersOf(req.param("uid"));
        int unread = 0;
        for (Map<String, Object> l : box) {
            if ("0".equals(l.get("status"))) {
                unread++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("insideLetterAllCount", String.valueOf(box.size()));
        data.put("insideLetterUnReadCount", String.valueOf(unread));
        return StubServer.bizOk(data);
    }

    private String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return "验证码已发送";
    }

    /** null when the code is the one sent to the phone, else the failure text. */
    private String checkCode(String phone, String code, String wrong) {
        String sent = codes.get(phone);
        if (sent == null) {
            return "验证码无效，请重新获取";
        }
        return sent.equals(code) ? null : wrong;
    }

    private Map<String, Object> byMobile(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> newUser(String name, String mobile, String password) {
        String id = String.valueOf(ids.incrementAndGet());
        Map<String, Object> u = new ConcurrentHashMap<>();
        u.put("id", id);
        u.put("name", name);
        u.put("nickName", name);
        u.put("mobile", mobile);
        u.put("password", password);
        users.put(id, u);
        // the messages the operator sends every new member, newest first
        List<Map<String, Object>> box = lettersOf(id);
        long now = System.currentTimeMillis();
        List<Object> seeded = (List<Object>) s.seed("bizbase").getOrDefault("welcomeLetters", new ArrayList<>());
        for (int i = 0; i < seeded.size(); i++) {
            Map<String, Object> l = new ConcurrentHashMap<>((Map<String, Object>) seeded.get(i));
            l.put("id", String.valueOf(ids.incrementAndGet()));
            l.put("status", "0");
            l.put("sendTime", String.valueOf(now - i * 3600_000L));
            box.add(l);
        }
        return u;
    }

    private List<Map<String, Object>> lettersOf(String uid) {
        return letters.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Object> bean(Map<String, Object> u) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", u.get("id"));
        b.put("name", u.get("name"));
        return b;
    }
}
