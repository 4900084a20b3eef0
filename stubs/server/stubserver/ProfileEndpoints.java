/*
 * Stand-in server, the profile part of the main version: the user's profile (read and update, the
 * update answers with the whole profile), binding QQ/WeChat to the account, image uploads (stored
 * in memory and served back under /file/img/), feedback (stored in the table "profile.feedbacks"),
 * messages (notices from seed-profile.json, copied to each user on first use; the detail marks one
 * read, delete removes it) and, for the other version's screens, the medals and the task centre.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProfileEndpoints {
    /** Profile fields kept as text. */
    static final List<String> TEXT_KEYS = Arrays.asList("nickname", "wx_nickname", "qq_nickname", "real_name", "avatar",
            "birthday", "province", "city", "country", "location", "contact_phone", "email", "job", "work_addr",
            "contact_person", "contact_person_phone", "card_num", "address", "match_history_year",
            "match_history_project", "match_history_record");
    /** Profile fields kept as numbers. */
    static final List<String> INT_KEYS = Arrays.asList("sex", "height", "weight", "default_apply_card", "blood_type", "eb",
            "income", "work_year", "marital_status", "clothes_number", "run_year", "card_type");

    private ProfileEndpoints() {
    }

    public static void register(StubServer s) {
        Map<String, byte[]> images = s.table("profile.images", ConcurrentHashMap::new);
        List<Map<String, Object>> feedbacks = s.table("profile.feedbacks", CopyOnWriteArrayList::new);
        Map<String, List<Map<String, Object>>> notices = s.table("profile.notices", ConcurrentHashMap::new);
        AtomicInteger imageIds = new AtomicInteger();

        s.route("/user/profile", req -> {
            Map<String, Object> user = user(s, req);
            if (user != null) {
                SportsEndpoints.defaultCardId(s, (String) user.get("zm_id"));   // the own race card, made before the profile names it
            }
            return user == null ? StubServer.loggedOut() : StubServer.ok(profile(user));
        });
        s.route("/user/update_profile", req -> {
            Map<String, Object> user = user(s, req);
            if (user == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> fields = fields(user);
            Map<String, Object> changes = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue().trim();
                if (TEXT_KEYS.contains(key)) {
                    if (key.equals("nickname") && (value.isEmpty() || value.length() > 20)) {
                        return StubServer.fail(3001, "The nickname must have 1 to 20 characters");
                    }
                    changes.put(key, value);
                } else if (INT_KEYS.contains(key)) {
                    try {
                        changes.put(key, value.isEmpty() ? 0 : Integer.parseInt(value));
                    } catch (NumberFormatException ex) {
                        return StubServer.fail(3002, "Invalid value of " + key);
                    }
                }
            }
            Object sex = changes.get("sex");
            if (sex != null && !sex.equals(1) && !sex.equals(2)) {
                return StubServer.fail(3002, "Invalid value of sex");
            }
            fields.putAll(changes);
            return StubServer.ok(profile(user));
        });
        s.route("/user/update_third_account", req -> {
            Map<String, Object> user = user(s, req);
            if (user == null) {
                return StubServer.loggedOut();
            }
            String key = "1".equals(req.param("plat_type")) ? "qq_open_id" : "2".equals(req.param("plat_type")) ? "wx_open_id" : null;
            String openId = req.param("open_id", "");
            if (key == null || openId.isEmpty() || req.param("token", "").isEmpty()) {
                return StubServer.fail(1006, "Authorization failed");
            }
            Map<String, Object> other = AccountEndpoints.byField(s, key, openId);
            if (other != null && other != user) {
                return StubServer.fail(1007, "This account is already bound to another user");
            }
            user.put(key, openId);
            return StubServer.ok(null);
        });

        // ---- images ----
        s.route("/file/upload_img", req -> {
            if (user(s, req) == null) {
                return StubServer.loggedOut();
            }
            byte[] file = req.file("file");
            if (file == null || file.length == 0) {
                return StubServer.fail(3101, "No image received");
            }
            String name = req.param("type", "0") + "-" + imageIds.incrementAndGet() + ".jpg";
            images.put(name, file);
            return StubServer.ok(Collections.singletonMap("url", s.baseUrl() + "/file/img/" + name));
        });
        s.route("/file/img/*", req -> {
            byte[] image = images.get(req.path.substring(req.path.lastIndexOf('/') + 1));
            return image == null ? new StubServer.Raw(404, new byte[0], "text/plain") : new StubServer.Raw(image, "image/jpeg");
        });

        // ---- feedback ----
        s.route("/feedback/add", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            String text = req.param("text", "").trim();
            if (text.isEmpty()) {
                return StubServer.fail(3201, "Please write your feedback");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("zm_id", zm);
            feedback.put("text", text);
            feedback.put("contract_way", req.param("contract_way", ""));
            List<String> pics = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                if (req.param("pic" + i) != null) {
                    pics.add(req.param("pic" + i));
                }
            }
            feedback.put("pics", pics);
            feedback.put("sys_version", req.param("sys_version", ""));
            feedback.put("device", req.param("device", ""));
            feedbacks.add(feedback);
            return StubServer.ok(null);
        });

        // ---- messages ----
        s.route("/notice/lists", req -> {
            List<Map<String, Object>> own = notices(s, notices, req);
            return own == null ? StubServer.loggedOut()
                    : StubServer.ok(StubServer.page(own, req.intParam("page_no", 1), req.intParam("page_size", 10)));
        });
        s.route("/notice/detail", req -> {
            Map<String, Object> notice = notice(s, notices, req);
            if (notice == null) {
                return StubServer.fail(3301, "No such message");
            }
            notice.put("notice_read", 2);
            return StubServer.ok(Collections.singletonList(notice));
        });
        s.route("/notice/delete", req -> {
            Map<String, Object> notice = notice(s, notices, req);
            if (notice == null) {
                return StubServer.fail(3301, "No such message");
            }
            notices.get(s.userOf(req)).remove(notice);
            return StubServer.ok(null);
        });
        s.route("/notice/last", req -> {
            List<Map<String, Object>> own = notices(s, notices, req);
            if (own == null) {
                return StubServer.loggedOut();
            }
            return StubServer.ok(own.isEmpty() ? own : own.subList(0, 1));
        });

        // ---- medals and tasks (other version's screens) ----
        s.route("/medal/my_medals", req -> user(s, req) == null ? StubServer.loggedOut()
                : StubServer.ok(medals(s)));
        s.route("/medal/img/*", req -> new StubServer.Raw(medalImage(req.path.substring(req.path.lastIndexOf('/') + 1)), "image/png"));
        s.route("/task/lists", req -> user(s, req) == null ? StubServer.loggedOut()
                : StubServer.ok(s.seed("profile").getOrDefault("tasks", new ArrayList<>())));
    }

    /** The seed's medal categories, with each image path made a full url of this server. */
    @SuppressWarnings("unchecked")
    private static List<Object> medals(StubServer s) {
        List<Object> categories = StubServer.GSON.fromJson(StubServer.GSON.toJson(
                s.seed("profile").getOrDefault("medals", new ArrayList<>())), List.class);
        for (Object c : categories) {
            for (Object m : (List<Object>) ((Map<String, Object>) c).get("medals")) {
                Map<String, Object> medal = (Map<String, Object>) m;
                medal.put("image_url", s.baseUrl() + medal.get("image_url"));
            }
        }
        return categories;
    }

    /** A round medal picture, its colour taken from its name. */
    private static byte[] medalImage(String name) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xFF000000 | name.hashCode() & 0xFFFFFF, true));
        g.fillOval(0, 0, 120, 120);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> user(StubServer s, StubServer.Req req) {
        String zm = s.userOf(req);
        return zm == null ? null : s.users.get(zm);
    }

    /** The user's profile fields, made on first use. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> fields(Map<String, Object> user) {
        return (Map<String, Object>) user.computeIfAbsent("profile", k -> new ConcurrentHashMap<String, Object>());
    }

    /** The profile object the app reads: base (account) and profile (all fields, "" or 0 when unset). */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> base = new LinkedHashMap<>();
        for (String key : new String[]{"zm_id", "phone", "email", "qq_open_id", "wx_open_id"}) {
            Object v = user.get(key);
            base.put(key, v == null ? "" : String.valueOf(v));
        }
        Map<String, Object> fields = fields(user);
        Map<String, Object> profile = new LinkedHashMap<>();
        for (String key : TEXT_KEYS) {
            profile.put(key, fields.getOrDefault(key, ""));
        }
        for (String key : INT_KEYS) {
            profile.put(key, fields.getOrDefault(key, 0));
        }
        if (!fields.containsKey("default_apply_card") && user.get("default_apply_card") != null) {
            profile.put("default_apply_card", user.get("default_apply_card"));
        }
        if ("".equals(profile.get("email"))) {
            profile.put("email", base.get("email"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("base", base);
        out.put("profile", profile);
        return out;
    }

    /** The logged-in user's notices, newest first; the seed's notices are copied on first use. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> notices(StubServer s, Map<String, List<Map<String, Object>>> all, StubServer.Req req) {
        String zm = s.userOf(req);
        if (zm == null) {
            return null;
        }
        return all.computeIfAbsent(zm, k -> {
            List<Map<String, Object>> list = new CopyOnWriteArrayList<>();
            List<Map<String, Object>> seed = (List<Map<String, Object>>) s.seed("profile").getOrDefault("notices", new ArrayList<>());
            int id = seed.size();
            for (Map<String, Object> n : seed) {
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("notice_id", id--);
                notice.put("zm_id", Integer.parseInt(zm));
                notice.put("notice_title", n.get("title"));
                notice.put("notice_content", n.get("content"));
                notice.put("notice_from", n.getOrDefault("from", ""));
                notice.put("notice_read", 1);
                notice.put("notice_status", 1);
                notice.put("create_time", n.get("time"));
                notice.put("modify_time", n.get("time"));
                list.add(notice);
            }
            return list;
        });
    }

    private static Map<String, Object> notice(StubServer s, Map<String, List<Map<String, Object>>> all, StubServer.Req req) {
        List<Map<String, Object>> own = notices(s, all, req);
        String id = req.param("notice_id", "");
        if (own != null) {
            for (Map<String, Object> n : own) {
                if (String.valueOf(n.get("notice_id")).equals(id)) {
                    return n;
                }
            }
        }
        return null;
    }
}
