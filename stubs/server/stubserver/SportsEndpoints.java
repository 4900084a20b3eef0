/*
 * Stand-in server, matches, sign-up and race cards of the main version: a match's projects and the
 * sign-up form for chosen race cards, sign-ups stored per user (/match/sign) and listed back
 * (/sign/lists, /sign/detail, /match/sign_status), pay orders (/sign/pay: an order is opened, no
 * payment ever arrives here), race results seeded by the operator and searched without login behind
 * a captcha, each user's race cards (/applycard/*), certificate and confirmation mails, share texts,
 * the certificate / confirmation images those records point at, and the match's web pages.
 *
 * Tables: "sports.cards" (zm_id -> list of cards; the first is the user's default card, made with
 * the account on first use), "sports.signs" (all sign-ups), "sports.captchas" (key -> code, as the
 * captcha image shows it), "sports.mails" (mails sent: to, kind, id), "sports.orders" (pay orders).
 */
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class SportsEndpoints {
    private static final Random RANDOM = new Random();
    /** The card fields the app sends and reads. */
    private static final String[] CARD_KEYS = {"username", "phone", "nationality", "card_type", "card_number", "country",
            "province", "city", "address", "blood_type", "sex", "birthday", "email", "edu", "career", "emergency_person",
            "emergency_phone", "clothesSize", "fullMarathonYear", "fullMarathonRecord", "halfMarathonYear",
            "halfMarathonRecord"};
    private static final int CARD_LIMIT = 10;
    private static final AtomicInteger IDS = new AtomicInteger(100);

    private SportsEndpoints() {
    }

    public static void register(StubServer s) {
        Map<String, List<Map<String, Object>>> cards = s.table("sports.cards", ConcurrentHashMap::new);
        List<Map<String, Object>> signs = s.table("sports.signs", CopyOnWriteArrayList::new);
        Map<String, String> captchas = s.table("sports.captchas", ConcurrentHashMap::new);
        List<Map<String, Object>> mails = s.table("sports.mails", CopyOnWriteArrayList::new);
        Map<String, Map<String, Object>> orders = s.table("sports.orders", ConcurrentHashMap::new);

        // ---- matches and projects ----
        s.route("/match/projects", req -> StubServer.ok(projects(s, req.param("match_id", ""))));
        s.route("/match/sign_status", req -> matchStatus(s, signs, req));
        s.route("/match/match_status", req -> matchStatus(s, signs, req));

        // ---- the match's web pages: html_1 (the match) and html_2 (the sign-up rules to accept) ----
        s.route("/h5/match/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "");
            boolean rules = name.endsWith("-rules");
            Map<String, Object> match = match(s, rules ? name.substring(0, name.length() - 6) : name);
            if (match == null) {
                return new StubServer.Raw(404, "no such match".getBytes("UTF-8"), "text/plain");
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(match.get("name")).append("</title></head><body><h1>").append(match.get("name")).append("</h1>");
            if (rules) {
                html.append("<p>By signing up you accept the race rules and confirm that you are fit to run.</p>");
            } else {
                html.append("<p>").append(match.get("match_date")).append(" &middot; ").append(match.get("match_status_name"))
                        .append("</p><ul>");
                for (Object p : projects(s, String.valueOf(match.get("id")))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> project = (Map<String, Object>) p;
                    html.append("<li>").append(project.get("project_name")).append(": ").append(project.get("project_price"))
                            .append("</li>");
                }
                html.append("</ul>");
            }
            return new StubServer.Raw(html.append("</body></html>").toString().getBytes("UTF-8"), "text/html; charset=utf-8");
        });

        // ---- race cards ----
        s.route("/applycard/lists", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> own = cardsOf(s, cards, zm);
            int type = req.intParam("type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < own.size(); i++) {
                if (type == 0 || (type == 1) == (i == 0)) {
                    list.add(own.get(i));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("apply_card_limit", CARD_LIMIT);
            data.put("list", list);
            return StubServer.ok(data);
        });
        s.route("/applycard/add", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> own = cardsOf(s, cards, zm);
            if (own.size() >= CARD_LIMIT + 1) {
                return StubServer.fail(3001, "You have reached the maximum number of race cards");
            }
            int type = req.intParam("type", 1);
            Map<String, Object> card = newCard(type == 2 ? 2 : 1);
            String missing = fillCard(card, req);
            if (missing != null) {
                return StubServer.fail(3002, "Please fill in " + missing);
            }
            own.add(card);
            return StubServer.ok(Collections.singletonList(card));
        });
        s.route("/applycard/update", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> card = findCard(cardsOf(s, cards, zm), req.intParam("id", -1));
            if (card == null) {
                return StubServer.fail(3003, "No such race card");
            }
            for (String key : CARD_KEYS) {
                if (req.params.containsKey(key)) {
                    card.put(key, key.equals("sex") ? req.intParam(key, 0) : req.param(key));
                }
            }
            card.put("modify_time", now());
            return StubServer.ok(Collections.singletonList(card));
        });
        s.route("/applycard/delete", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> own = cardsOf(s, cards, zm);
            Map<String, Object> card = findCard(own, req.intParam("id", -1));
            if (card == null) {
                return StubServer.fail(3003, "No such race card");
            }
            if (own.indexOf(card) == 0) {
                return StubServer.fail(3004, "Your own race card cannot be deleted");
            }
            own.remove(card);
            return StubServer.ok(null);
        });

        // ---- sign-up ----
        s.route("/match/get_project_sign_conf", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> project = project(s, req.param("match_id", ""), req.param("project_id", ""));
            if (project == null) {
                return StubServer.fail(2001, "No such project");
            }
            List<Map<String, Object>> own = cardsOf(s, cards, zm);
            List<Object> groups = new ArrayList<>();
            for (String id : req.param("apply_card_ids", "").split(",")) {
                Map<String, Object> card = findCard(own, parseInt(id.trim(), -1));
                if (card == null) {
                    return StubServer.fail(3003, "No such race card");
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("person_type", card.get("type"));
                group.put("list", formFor(s, card));
                groups.add(group);
            }
            return StubServer.ok(groups);
        });
        s.route("/match/sign", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> project = project(s, req.param("match_id", ""), req.param("project_id", ""));
            if (project == null) {
                return StubServer.fail(2001, "No such project");
            }
            int projectStatus = parseInt(project.get("project_status"), 0);
            if (projectStatus != 103 && projectStatus != 203) {
                return StubServer.fail(2002, "This project is not open for sign-up");
            }
            List<Map<String, Object>> people = jsonList(req.param("sign_info", "[]"));
            @SuppressWarnings("unchecked")
            Map<String, Object> rules = (Map<String, Object>) project.get("sign_rules");
            int count = rules == null ? 1 : Math.max(1, parseInt(rules.get("sign_person_count"), 1));
            if (people.size() != count) {
                return StubServer.fail(2003, "This project needs " + count + " runner(s)");
            }
            for (Map<String, Object> existing : signs) {
                if (zm.equals(existing.get("zm_id")) && String.valueOf(existing.get("project_id")).equals(project.get("id"))) {
                    return StubServer.fail(2004, "You have already signed up for this project");
                }
            }
            List<Map<String, Object>> own = cardsOf(s, cards, zm);
            List<Object> details = new ArrayList<>();
            int id = IDS.incrementAndGet();
            for (Map<String, Object> person : people) {
                Map<String, Object> card = findCard(own, parseInt(person.get("apply_card_id"), -1));
                if (card == null) {
                    return StubServer.fail(3003, "No such race card");
                }
                for (Object field : formFor(s, card)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> f = (Map<String, Object>) field;
                    if (Boolean.TRUE.equals(f.get("require")) && parseInt(f.get("value_type"), 1) != 4
                            && isEmpty(person.get(f.get("key")))) {
                        return StubServer.fail(2005, "Please fill in " + f.get("title"));
                    }
                }
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("username", person.get("username"));
                detail.put("card_type", parseInt(person.get("card_type"), 1));
                detail.put("card_number", person.get("card_number"));
                detail.put("sign_num", "");
                detail.put("is_leader", details.isEmpty() ? 1 : 0);
                detail.put("sign_confirm_url", s.baseUrl() + "/sports/img/confirm-" + id + "-" + details.size() + ".png");
                details.add(detail);
            }
            boolean ballot = parseInt(project.get("draw_time"), 0) > 0;
            Map<String, Object> match = match(s, project.get("match_id"));
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("id", String.valueOf(id));
            sign.put("zm_id", zm);
            sign.put("match_id", parseInt(project.get("match_id"), 0));
            sign.put("project_id", parseInt(project.get("id"), 0));
            sign.put("match_name", match == null ? "" : match.get("name"));
            sign.put("project_name", project.get("project_name"));
            sign.put("rmb", project.get("project_price"));
            sign.put("project_type", parseInt(project.get("project_type"), 1));
            sign.put("match_date", match == null ? "" : match.get("match_date"));
            sign.put("sign_status", ballot ? 10 : 20);
            sign.put("sign_status_info", ballot ? "Signed up, waiting for the ballot" : "Place secured, waiting for payment");
            sign.put("draw_time", parseInt(project.get("draw_time"), 0));
            sign.put("draw_date", project.get("draw_date") == null ? "" : project.get("draw_date"));
            sign.put("pay_date_end", project.get("pay_date_end") == null ? "" : project.get("pay_date_end"));
            sign.put("grab_pay_date_end", project.get("grab_pay_date_end") == null ? "" : project.get("grab_pay_date_end"));
            sign.put("supplies_url", match == null || match.get("supplies_url") == null ? "" : match.get("supplies_url"));
            sign.put("real_name", people.get(0).get("username"));
            sign.put("is_paying", 0);
            sign.put("is_team", count > 1 ? 1 : 0);
            sign.put("team_sign_id", String.valueOf(id));
            sign.put("team_name", count > 1 ? people.get(0).get("username") + "'s team" : "");
            sign.put("sign_num", "");
            sign.put("is_leader", 1);
            sign.put("project_status", projectStatus);
            sign.put(count > 1 ? "sign_team_detail" : "sign_person_detail", details);
            sign.put("record_id", 0);
            sign.put("sign_type", 1);
            signs.add(sign);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            return StubServer.ok(data);
        });
        s.route("/sign/detail", req -> {
            Map<String, Object> sign = signOf(s, signs, req, req.param("id", ""));
            return sign == null ? StubServer.fail(2006, "No such sign-up") : StubServer.ok(sign);
        });
        s.route("/sign/lists", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> sign : signs) {
                if (zm.equals(sign.get("zm_id"))) {
                    own.add(0, sign);
                }
            }
            return StubServer.ok(StubServer.page(own, req.intParam("page_no", 1), req.intParam("page_size", 10)));
        });
        s.route("/sign/pay", req -> {
            Map<String, Object> sign = signOf(s, signs, req, req.param("sign_id", ""));
            if (sign == null) {
                return StubServer.fail(2006, "No such sign-up");
            }
            int status = parseInt(sign.get("sign_status"), 0);
            if (status != 11 && status != 20 && status != 31) {
                return StubServer.fail(2007, "This sign-up needs no payment");
            }
            int channel = req.intParam("pay_channel", 0);
            if (channel != 1 && channel != 2) {
                return StubServer.fail(2008, "Unknown payment channel");
            }
            String orderNo = "ZM" + System.currentTimeMillis() + RANDOM.nextInt(1000);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_no", orderNo);
            order.put("sign_id", sign.get("id"));
            order.put("rmb", sign.get("rmb"));
            order.put("pay_channel", channel);
            order.put("paid", false);
            orders.put(orderNo, order);
            sign.put("is_paying", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            if (channel == 1) {
                Map<String, Object> wx = new LinkedHashMap<>();
                // Unlike WeChat Pay, where the prepay id comes from its unified-order API and
                // "sign" is a signature over all these fields made with the merchant key, this
                // stub builds the prepay id from the local order number and sets "sign" to a hex
                // hash of the order number alone, so no payment service would accept these fields.
                wx.put("appid", "YOUR_WECHAT_APP_ID");
                wx.put("partnerid", "1900000109");
                wx.put("prepayid", "wx" + orderNo);
                wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("package", "Sign=WXPay");
                wx.put("sign", Integer.toHexString(orderNo.hashCode()).toUpperCase());
                data.put("pay_info", wx);
            } else {
                // Unlike Alipay, where the order string is signed with the merchant's RSA key,
                // this stub puts the literal text "unsigned" in the sign field, so no payment
                // service would accept the string.
                data.put("pay_info", "out_trade_no=\"" + orderNo + "\"&subject=\"" + sign.get("project_name")
                        + "\"&total_fee=\"" + sign.get("rmb") + "\"&sign_type=\"RSA\"&sign=\"unsigned\"");
            }
            return StubServer.ok(data);
        });

        // ---- race results ----
        s.route("/captcha/record_captcha", req -> {
            String key = UUID.randomUUID().toString().replace("-", "");
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append((char) ('A' + RANDOM.nextInt(26)));
            }
            captchas.put(key, code.toString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            return result(0, "", data);
        });
        s.route("/captcha/web_captcha", req -> {
            String code = captchas.get(req.param("key", ""));
            if (code == null) {
                return result(4001, "The verification code has expired", null);
            }
            return result(0, "", Base64.getEncoder().encodeToString(png(120, 48, code, 28)));
        });
        s.route("/recordSearch/search", req -> {
            String code = captchas.remove(req.param("key", ""));
            if (code == null || !code.equalsIgnoreCase(req.param("captcha", "").trim())) {
                return result(4002, "Wrong verification code", null);
            }
            String name = req.param("name", "").trim();
            String number = req.param("card_number", "").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> record : records(s)) {
                if (name.equals(record.get("real_name")) && number.equalsIgnoreCase((String) record.get("card_number"))) {
                    found.add(record);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("record_info", found);
            return result(0, "", data);
        });
        s.route("/record/lists", req -> {
            String zm = s.userOf(req);
            if (zm == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> record : records(s)) {
                if (ownsRecord(s, cards, zm, record)) {
                    own.add(record);
                }
            }
            return StubServer.ok(StubServer.page(own, req.intParam("page_no", 1), req.intParam("page_size", 10)));
        });
        s.route("/record/detail", req -> {
            Map<String, Object> record = record(s, req.param("id", ""));
            return record == null ? StubServer.fail(4003, "No such result") : StubServer.ok(record);
        });
        s.route("/sports/img/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            return new StubServer.Raw(png(600, 800, name.startsWith("confirm-") ? "Sign-up confirmation "
                    + name.substring(8) : "Certificate " + name.substring(5), 32), "image/png");
        });

        // ---- mails and share texts ----
        s.route("/mail/send_match_confirmation", req -> {
            if (s.userOf(req) == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> sign = signOf(s, signs, req, req.param("s_id", ""));
            if (sign == null) {
                return StubServer.fail(2006, "No such sign-up");
            }
            return mail(mails, req.param("to_mail_addr", ""), "confirmation", sign.get("id"));
        });
        s.route("/mail/send_match_certificate", req -> {
            if (s.userOf(req) == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> record = record(s, req.param("r_id", ""));
            if (record == null) {
                return StubServer.fail(4003, "No such result");
            }
            return mail(mails, req.param("to_mail_addr", ""), "certificate", record.get("id"));
        });
        s.route("/share/detail", req -> {
            int type = req.intParam("type", 0);
            String id = req.param("id", "");
            String title;
            String content;
            if (type == 1 && match(s, id) != null) {
                title = (String) match(s, id).get("name");
                content = "Sign up for " + title + " with me";
            } else if (type == 2 && signOf(s, signs, req, id) != null) {
                title = "I signed up for " + signOf(s, signs, req, id).get("match_name");
                content = (String) signOf(s, signs, req, id).get("project_name");
            } else if (type == 3 && record(s, id) != null) {
                title = "My result at " + record(s, id).get("match_name");
                content = record(s, id).get("project_name") + " "
                        + BizTrainEndpoints.hms(parseInt(record(s, id).get("finally_record"), 0));   // whole seconds
            } else {
                return StubServer.fail(5001, "Nothing to share");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", title);
            data.put("content", content);
            data.put("logo", s.baseUrl() + "/sports/img/share-" + type + "-" + id + ".png");
            data.put("url_type", 3);
            data.put("url", s.baseUrl() + "/share/" + type + "/" + id);
            return StubServer.ok(data);
        });
    }

    // ---- matches ----

    /** The match with this id: seed.json's matches (the match list), else this area's seed. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> match(StubServer s, Object id) {
        for (Map<String, Object> seed : java.util.Arrays.asList(s.seed(), s.seed("sports"))) {
            Object list = seed.get("matches");
            if (list instanceof List) {
                for (Object m : (List<Object>) list) {
                    if (m instanceof Map && parseInt(((Map<String, Object>) m).get("id"), -1) == parseInt(id, -2)) {
                        return (Map<String, Object>) norm(m);
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> projects(StubServer s, String matchId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> match = match(s, matchId);
        for (Object p : (List<Object>) s.seed("sports").getOrDefault("projects", new ArrayList<>())) {
            Map<String, Object> project = (Map<String, Object>) norm(p);
            if (matchId.equals(project.get("match_id"))) {
                project.put("match_name", match == null ? "" : match.get("name"));
                out.add(project);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> project(StubServer s, String matchId, String projectId) {
        for (Object p : projects(s, matchId)) {
            if (projectId.equals(((Map<String, Object>) p).get("id"))) {
                return (Map<String, Object>) p;
            }
        }
        return null;
    }

    private static Object matchStatus(StubServer s, List<Map<String, Object>> signs, StubServer.Req req) {
        String zm = s.userOf(req);
        Map<String, Object> match = match(s, req.param("match_id", ""));
        if (zm == null) {
            return result(-2, "Please log in again", null);
        }
        if (match == null) {
            return result(2000, "No such match", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("match_status", match.get("match_status"));
        data.put("match_status_name", match.get("match_status_name"));
        data.put("is_sign", 0);
        data.put("has_record", 0);
        data.put("sign_id", "");
        data.put("record_id", "");
        for (Map<String, Object> sign : signs) {
            if (zm.equals(sign.get("zm_id")) && parseInt(sign.get("match_id"), -1) == parseInt(match.get("id"), -2)) {
                data.put("is_sign", 1);
                data.put("sign_id", sign.get("id"));
                if (parseInt(sign.get("record_id"), 0) > 0) {
                    data.put("has_record", 1);
                    data.put("record_id", String.valueOf(sign.get("record_id")));
                }
            }
        }
        return result(0, "", data);
    }

    // ---- race cards ----

    /** The id of the user's own race card (made with the account on first use), for /user/profile's default_apply_card. */
    public static int defaultCardId(StubServer s, String zm) {
        Map<String, List<Map<String, Object>>> cards = s.table("sports.cards", ConcurrentHashMap::new);
        return parseInt(cardsOf(s, cards, zm).get(0).get("id"), 0);
    }

    /** The user's cards; the first, made with the account, is the user's own (default) card. */
    private static List<Map<String, Object>> cardsOf(StubServer s, Map<String, List<Map<String, Object>>> cards, String zm) {
        return cards.computeIfAbsent(zm, k -> {
            List<Map<String, Object>> list = new CopyOnWriteArrayList<>();
            Map<String, Object> card = newCard(1);
            Map<String, Object> user = s.users.get(zm);
            if (user != null) {
                card.put("phone", user.get("phone") == null ? "" : user.get("phone"));
                card.put("email", user.get("email") == null ? "" : user.get("email"));
                user.put("default_apply_card", card.get("id"));
            }
            list.add(card);
            return list;
        });
    }

    private static Map<String, Object> newCard(int type) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", IDS.incrementAndGet());
        for (String key : CARD_KEYS) {
            card.put(key, key.equals("sex") ? (Object) 0 : "");
        }
        card.put("card_type", "1");
        card.put("type", type);
        card.put("create_time", now());
        card.put("modify_time", now());
        return card;
    }

    /** Copies the sent fields into the card; returns the title of a missing required field, or null. */
    private static String fillCard(Map<String, Object> card, StubServer.Req req) {
        for (String key : CARD_KEYS) {
            if (req.params.containsKey(key)) {
                card.put(key, key.equals("sex") ? req.intParam(key, 0) : req.param(key));
            }
        }
        if (isEmpty(card.get("username"))) {
            return "the name";
        }
        if (isEmpty(card.get("card_number"))) {
            return "the ID number";
        }
        return null;
    }

    private static Map<String, Object> findCard(List<Map<String, Object>> cards, int id) {
        for (Map<String, Object> card : cards) {
            if (parseInt(card.get("id"), -1) == id) {
                return card;
            }
        }
        return null;
    }

    /** The operator's sign-up form for the card's kind (1 adult, 2 child), filled with the card's values. */
    @SuppressWarnings("unchecked")
    private static List<Object> formFor(StubServer s, Map<String, Object> card) {
        Map<String, Object> forms = (Map<String, Object>) s.seed("sports").get("sign_forms");
        List<Object> form = (List<Object>) norm(forms.get(String.valueOf(card.get("type"))));
        for (Object o : form) {
            Map<String, Object> field = (Map<String, Object>) o;
            String key = (String) field.get("key");
            if ("province_city".equals(key)) {
                field.put("v1", card.get("province"));
                field.put("v2", card.get("city"));
            } else if (card.containsKey(key) && !(key.equals("sex") && parseInt(card.get(key), 0) == 0)) {
                field.put("value", String.valueOf(card.get(key)));
            } else {
                field.put("value", "");
            }
        }
        return form;
    }

    // ---- sign-ups and results ----

    /** The logged-in user's sign-up with this id, or null. */
    private static Map<String, Object> signOf(StubServer s, List<Map<String, Object>> signs, StubServer.Req req, String id) {
        String zm = s.userOf(req);
        for (Map<String, Object> sign : signs) {
            if (zm != null && zm.equals(sign.get("zm_id")) && id.equals(sign.get("id"))) {
                return sign;
            }
        }
        return null;
    }

    /** The operator's results, each with the certificate images it points at. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(StubServer s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object r : (List<Object>) s.seed("sports").getOrDefault("records", new ArrayList<>())) {
            Map<String, Object> record = (Map<String, Object>) norm(r);
            String base = s.baseUrl() + "/sports/img/cert-" + record.get("id");
            record.put("zm_id", "");
            record.put("record_url", base + "-1.png");
            record.put("team_record_url", "");
            List<Object> urls = new ArrayList<>();
            urls.add(base + "-1.png");
            urls.add(base + "-2.png");
            record.put("record_url_arr", urls);
            out.add(record);
        }
        return out;
    }

    private static Map<String, Object> record(StubServer s, String id) {
        for (Map<String, Object> record : records(s)) {
            if (id.equals(record.get("id"))) {
                return record;
            }
        }
        return null;
    }

    /** A result is the user's when one of the user's race cards has its ID number. */
    private static boolean ownsRecord(StubServer s, Map<String, List<Map<String, Object>>> cards, String zm,
                                      Map<String, Object> record) {
        for (Map<String, Object> card : cardsOf(s, cards, zm)) {
            if (!isEmpty(card.get("card_number")) && String.valueOf(card.get("card_number"))
                    .equalsIgnoreCase((String) record.get("card_number"))) {
                return true;
            }
        }
        return false;
    }

    private static Object mail(List<Map<String, Object>> mails, String to, String kind, Object id) {
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return StubServer.fail(6001, "Please enter a valid e-mail address");
        }
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", to);
        mail.put("kind", kind);
        mail.put("id", id);
        mails.add(mail);
        return StubServer.ok(null);
    }

    // ---- helpers ----

    /** The result-search endpoints answer with "result" (what the app reads there) and "ret". */
    private static Map<String, Object> result(int code, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", code);
        m.put("result", String.valueOf(code));
        m.put("res_info", info);
        m.put("data", data);
        return m;
    }

    /** A PNG with one line of text, as the captcha and the operator's certificate images. */
    private static byte[] png(int w, int h, String text, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF5F5F5));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        g.drawString(text, 8, h / 2 + size / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Gson reads every JSON number as a double: whole numbers become ints again, copied deeply. */
    @SuppressWarnings("unchecked")
    private static Object norm(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                m.put(e.getKey(), norm(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object e : (List<Object>) o) {
                l.add(norm(e));
            }
            return l;
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < Integer.MAX_VALUE) {
            return ((Double) o).intValue();
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonList(String json) {
        try {
            return (List<Map<String, Object>>) norm(StubServer.GSON.fromJson(json, List.class));
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private static int parseInt(Object o, int fallback) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
