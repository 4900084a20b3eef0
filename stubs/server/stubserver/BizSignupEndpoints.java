/*
 * Stand-in server, the biz version's sign-up (envelope {status 10000/20000, message, data}): match
 * list, search and detail, collect; projects, packages and promo codes; the applicant form and saved
 * applicants; orders (submitted, modified, listed by state, pay window); teams and members; race
 * tickets and race numbers (reserved by a number order); the member's profile, password and
 * feedback of this version.
 *
 * Operator data (matches, projects, forms, number pools, promo codes) comes from seed-bizsignup.json.
 * Accounts are BizBaseEndpoints' table "bizUsers" (uid -> id, name, nickName, mobile, password, ...).
 * Nothing here takes payments: an order that costs money stays unpaid (status 6) until its pay
 * window closes; only an order that costs nothing is paid at once and gives race tickets.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public final class BizSignupEndpoints {
    /** How long an unpaid order (or number order) can be paid. */
    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    private static final int PAGE = 10;
    private static final String M = "/interface";
    /** 1x1 grey PNG for the seeded match pictures. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mN8+/Z/PQAIkAN6Gpb3ygAAAABJRU5ErkJggg==");

    private final StubServer s;
    private final List<Map<String, Object>> matches;
    private final List<Map<String, Object>> form;
    private final List<Map<String, Object>> codes;
    private final Map<String, Map<String, Object>> users;
    final List<Map<String, Object>> orders;
    final List<Map<String, Object>> numberOrders;
    private final List<Map<String, Object>> teams;
    private final Map<String, List<Map<String, Object>>> linkmen;
    private final Map<String, List<String>> collects;
    private final Map<String, List<Map<String, Object>>> numbers;
    private final Map<String, byte[]> images;
    private final List<Map<String, Object>> feedback;
    private final AtomicLong ids;

    private BizSignupEndpoints(StubServer s) {
        this.s = s;
        Map<String, Object> seed = StubServer.GSON.fromJson(StubServer.GSON.toJson(s.seed("bizsignup")),
                new TypeToken<Map<String, Object>>() { }.getType());
        matches = s.table("bizsignup.matches", () -> list(seed.get("matches")));
        form = list(seed.get("form"));
        codes = list(seed.get("invitationCodes"));
        users = s.table("bizUsers", ConcurrentHashMap::new);
        orders = s.table("bizsignup.orders", CopyOnWriteArrayList::new);
        numberOrders = s.table("bizsignup.numberOrders", CopyOnWriteArrayList::new);
        teams = s.table("bizsignup.teams", CopyOnWriteArrayList::new);
        linkmen = s.table("bizsignup.linkmen", ConcurrentHashMap::new);
        collects = s.table("bizsignup.collects", ConcurrentHashMap::new);
        images = s.table("bizsignup.images", ConcurrentHashMap::new);
        feedback = s.table("bizsignup.feedback", CopyOnWriteArrayList::new);
        ids = s.table("bizsignup.ids", () -> new AtomicLong(1000));
        numbers = s.table("bizsignup.numbers", () -> {
            Map<String, List<Map<String, Object>>> pools = new ConcurrentHashMap<>();
            for (Map<String, Object> m : matches) {
                for (Map<String, Object> p : list(m.get("projects"))) {
                    Map<String, Object> n = (Map<String, Object>) p.get("numbers");
                    if (n == null) {
                        continue;
                    }
                    List<Map<String, Object>> pool = new CopyOnWriteArrayList<>();
                    for (int i = num(n.get("from")); i <= num(n.get("to")); i++) {
                        pool.add(map("id", str(p.get("id")) + "-" + i, "number", str(n.get("prefix")) + String.format("%04d", i),
                                "price", str(n.get("price")), "userStatus", "0"));
                    }
                    pools.put(str(p.get("id")), pool);
                }
            }
            return pools;
        });
    }

    public static void register(StubServer s) {
        new BizSignupEndpoints(s).routes();
    }

    private void routes() {
        s.route("/bizsignup/img/*", req -> {
            String name = req.path.substring("/bizsignup/img/".length());
            byte[] img = images.get(name);
            if (img == null && name.startsWith("match")) {
                img = PNG;
            }
            return img == null ? new StubServer.Raw(404, new byte[0], "text/plain")
                    : new StubServer.Raw(img, name.endsWith(".png") ? "image/png" : "image/jpeg");
        });

        // ---- matches ----
        s.route(M + "/match/do/matchList.jsp", req -> StubServer.bizOk(
                StubServer.page(regs(matches), req.intParam("pageNum", 1), PAGE)));
        s.route(M + "/match/do/hotMatchSearch.jsp", req -> {
            List<Object> hot = new ArrayList<>();
            for (Map<String, Object> m : matches) {
                if ("1".equals(m.get("hot"))) {
                    hot.add(map("id", m.get("id"), "name", m.get("shortName")));
                }
            }
            return StubServer.bizOk(map("hotMatch", hot));
        });
        s.route(M + "/match/do/matchSearch.jsp", req -> {
            String name = req.param("matchName", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : matches) {
                if (!name.isEmpty() && (str(m.get("name")).contains(name) || str(m.get("shortName")).contains(name))) {
                    found.add(m);
                }
            }
            if (found.isEmpty()) {
                // nothing found: the hot matches are recommended instead
                List<Map<String, Object>> hot = new ArrayList<>();
                for (Map<String, Object> m : matches) {
                    if ("1".equals(m.get("hot"))) {
                        hot.add(m);
                    }
                }
                return StubServer.bizOk(map("isHasMatch", 0, "matchCount", "0", "matchListMap", regs(hot)));
            }
            List<Object> page = StubServer.page(regs(found), req.intParam("pageNum", 1), PAGE);
            return StubServer.bizOk(map("isHasMatch", page.isEmpty() ? 0 : 1, "matchCount", String.valueOf(found.size()),
                    "matchListMap", page));
        });
        s.route(M + "/match/do/matchInfo.jsp", req -> {
            Map<String, Object> m = match(req.param("matchId"));
            if (m == null) {
                return StubServer.bizFail("赛事不存在");
            }
            List<Object> projects = new ArrayList<>();
            for (Map<String, Object> p : list(m.get("projects"))) {
                projects.add(project(p));
            }
            return StubServer.bizOk(map("matchStatus", str(m.get("matchStatus")),
                    "collectionFlag", collected(req.param("uid", "")).contains(str(m.get("id"))) ? 1 : 0,
                    "matchMap", reg(m), "projectListMap", projects));
        });
        s.route(M + "/match/do/collectMatch.jsp", req -> {
            String uid = req.param("uid", "");
            Map<String, Object> m = match(req.param("matchId"));
            if (!users.containsKey(uid)) {
                return StubServer.bizFail("请先登录");
            }
            if (m == null) {
                return StubServer.bizFail("赛事不存在");
            }
            List<String> mine = collected(uid);
            if ("1".equals(req.param("status"))) {
                if (!mine.contains(str(m.get("id")))) {
                    mine.add(str(m.get("id")));
                }
                return StubServer.bizOk("收藏成功");
            }
            mine.remove(str(m.get("id")));
            return StubServer.bizOk("取消收藏成功");
        });
        s.route(M + "/member/do/getUserCollection.jsp", req -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (String id : collected(req.param("uid", ""))) {
                mine.add(match(id));
            }
            return StubServer.bizOk(regs(mine));
        });

        // ---- sign-up: project, form, applicants, promo codes ----
        s.route(M + "/match/do/signUpMatch.jsp", req -> {
            Map<String, Object> m = match(req.param("matchId"));
            Map<String, Object> p = projectOf(req.param("projectId"));
            if (m == null || p == null) {
                return StubServer.bizFail("赛事项目不存在");
            }
            Map<String, Object> pkg = pkg(p, req.param("packageId", ""));
            return StubServer.bizOk(map("match", reg(m), "project", project(p), "isPackage", pkg == null ? "0" : "1",
                    "competitionPackage", pkg == null ? null : pkgEntity(pkg),
                    "packageCondList", pkg == null ? new ArrayList<>() : list(pkg.get("conds"))));
        });
        s.route(M + "/order/do/checkProjectRestCount.jsp", req -> {
            Map<String, Object> p = projectOf(req.param("projectId"));
            int rest = p == null ? 0 : restCount(p);
            return StubServer.bizOk(map("isRest", rest > 0 ? 1 : 0, "restCount", rest));
        });
        s.route(M + "/order/do/valilTeamIsSignup.jsp", req -> {
            boolean signed = false;
            for (Map<String, Object> o : orders) {
                signed |= req.param("teamId", "").equals(o.get("teamId")) && req.param("projectId", "").equals(o.get("projectId"));
            }
            return StubServer.bizOk(map("isSignup", signed ? 1 : 0));
        });
        s.route(M + "/order/do/addSignUpPeople.jsp", req -> {
            Map<String, Object> p = projectOf(req.param("projectId"));
            if (p == null) {
                return StubServer.bizFail("项目不存在");
            }
            if (req.params.containsKey("teamMemberIds")) {
                List<Object> chosen = new ArrayList<>();
                for (String id : req.param("teamMemberIds", "").split(",")) {
                    Map<String, Object> member = teamMember(id.trim());
                    if (member != null) {
                        Map<String, String> values = memberValues(member);
                        Map<String, Object> c = contact(member);
                        c.put("addsignUpFormListMap", formOf(p, values, false));
                        c.put("isDataFull", full(p, values) ? 1 : 0);
                        chosen.add(c);
                    }
                }
                return StubServer.bizOk(map("teamMemberList", chosen));
            }
            Map<String, Object> man = linkman(req.param("linkManId", ""));
            Map<String, String> values = man == null ? new LinkedHashMap<>() : (Map<String, String>) man.get("values");
            return StubServer.bizOk(map("isDataFull", full(p, values) ? 1 : 0, "addsignUpFormListMap", formOf(p, values, false)));
        });
        s.route(M + "/match/do/choiceSignUpPeople.jsp", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> man : linkmenOf(req.param("uid", ""))) {
                Map<String, Object> c = new LinkedHashMap<>(man);
                c.remove("values");
                out.add(c);
            }
            return StubServer.bizOk(out);
        });
        s.route(M + "/order/do/deleteLinkMan.jsp", req -> {
            for (List<Map<String, Object>> mine : linkmen.values()) {
                mine.removeIf(man -> req.param("linkManId", "").equals(man.get("id")));
            }
            return StubServer.bizOk("删除成功");
        });
        s.route(M + "/order/do/validCardIsEffect.jsp", req -> {
            String card = req.param("cardNum", "");
            for (Map<String, Object> o : orders) {
                if (req.param("projectId", "").equals(o.get("projectId")) && !"10".equals(o.get("status"))) {
                    for (Map<String, Object> person : people(o)) {
                        if (card.equals(values(person).get("证件号"))) {
                            return StubServer.bizOk("1");
                        }
                    }
                }
            }
            return StubServer.bizOk("0");
        });
        s.route(M + "/order/do/invitationCodeCheckProject.jsp", req -> {
            Map<String, Object> code = code(req.param("invitationCode", "").trim(), req.param("matchId", ""));
            if (code == null) {
                return StubServer.bizFail("优惠码无效");
            }
            List<Object> projects = new ArrayList<>();
            for (Object id : (List<Object>) code.get("projects")) {
                projects.add(project(projectOf(str(id))));
            }
            return StubServer.bizOk(map("isExistProject", projects.isEmpty() ? 0 : 1, "projectListMap", projects,
                    "invitationId", code.get("id"), "invitationCode", codeEntity(code)));
        });
        s.route(M + "/order/do/uploadSignupImg.jsp", req -> {
            String url = store(req.file("imgPath"));
            return url == null ? StubServer.bizFail("请选择图片") : StubServer.bizOk(map("imgPath", url));
        });

        // ---- orders ----
        s.route(M + "/order/do/submitSignUpPeople.jsp", req -> submit(StubServer.GSON.fromJson(req.param("order", "{}"),
                new TypeToken<Map<String, Object>>() { }.getType())));
        s.route(M + "/member/do/signUpList.jsp", req -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(orders)) {
                expire(o);
                boolean waitPay = "6".equals(o.get("status")) && "1".equals(o.get("payStatusFlag"));
                if (req.param("uid", "").equals(o.get("uid")) && (!"waitPay".equals(req.param("status")) || waitPay)) {
                    mine.add(orderEntity(o));
                }
            }
            List<Object> page = StubServer.page(mine, req.intParam("pageNum", 1), PAGE);
            return StubServer.bizOk(page);
        });
        s.route(M + "/member/do/updateSignUpInfo.jsp", req -> {
            Map<String, Object> o = order(req.param("orderId"));
            if (o == null) {
                return StubServer.bizFail("订单不存在");
            }
            boolean team = "1".equals(o.get("isTeamOrder"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> person : people(o)) {
                long id = ((Number) person.get("id")).longValue();
                rows.add(map("name", values(person).get("姓名"), "mobilePhone", values(person).get("手机号码"),
                        "orderSignupId", team ? 0 : id, "orderMemberId", team ? id : 0));
            }
            Map<String, Object> m = match(str(o.get("matchId")));
            Map<String, Object> detail = map("isTeamOrder", team ? "1" : "0", "match", reg(m),
                    "project", project(projectOf(str(o.get("projectId")))), "isPackage", str(o.get("packageId")).isEmpty() ? "0" : "1",
                    "order", map("money", o.get("money"), "orderUserName", o.get("orderUserName"), "orderUserMobile", o.get("orderUserMobile")));
            detail.put(team ? "orderMemberFormList" : "orderSignupFormList", rows);
            return StubServer.bizOk(detail);
        });
        s.route(M + "/member/do/submitOrderpInfo.jsp", req -> {
            Map<String, Object> o = order(req.param("orderId"));
            if (o == null || !"0".equals(o.get("status"))) {
                return StubServer.bizFail("订单已审核，不能修改");
            }
            if (req.param("orderUserName", "").isEmpty() || !isPhone(req.param("orderUserMobile", ""))) {
                return StubServer.bizFail("请输入报名联系人和正确的手机号");
            }
            o.put("orderUserName", req.param("orderUserName"));
            o.put("orderUserMobile", req.param("orderUserMobile"));
            return StubServer.bizOk("修改成功");
        });
        s.route(M + "/member/do/updateSignUpGetPersonInfo.jsp", req -> {
            Map<String, Object> person = person(req.param("orderSignupId", req.param("orderMemberId", "")));
            if (person == null) {
                return StubServer.bizFail("报名人不存在");
            }
            Map<String, Object> o = orderOf(person);
            return StubServer.bizOk(map("info", formOf(projectOf(str(o.get("projectId"))), values(person), true)));
        });
        s.route(M + "/member/do/submitPersonSignUpInfo.jsp", req -> {
            Map<String, Object> info = StubServer.GSON.fromJson(req.param("signUpPeopleInfo", "{}"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            Map<String, Object> person = person(str(info.get("orderSignUpId")).isEmpty()
                    ? str(info.get("orderMemberId")) : str(info.get("orderSignUpId")));
            if (person == null) {
                return StubServer.bizFail("报名人不存在");
            }
            if (!"0".equals(orderOf(person).get("status"))) {
                return StubServer.bizFail("订单已审核，不能修改");
            }
            for (Map<String, Object> item : list(info.get("itemList"))) {
                values(person).put(str(item.get("itemTitle")), str(item.get("itemValue")));
            }
            return StubServer.bizOk("修改成功");
        });
        s.route(M + "/order/do/updateOrderSn.jsp", req -> {
            Map<String, Object> o = order(req.param("orderId"));
            if (o == null || !"6".equals(o.get("status"))) {
                return StubServer.bizFail("订单不能支付");
            }
            o.put("sn", sn());
            o.put("payFrom", System.currentTimeMillis());
            o.put("payStatusFlag", "1");
            return StubServer.bizOk(o.get("sn"));
        });
        s.route(M + "/order/do/signUpSuccess.jsp", req -> {
            Map<String, Object> p = projectOf(req.param("projectId", ""));
            Map<String, Object> own = p == null ? null : matchOf(p);
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> m : matches) {
                if (m != own && "1".equals(status(m))) {
                    open.add(m);
                }
            }
            return StubServer.bizOk(map("isChannelNumber", own != null && "1".equals(own.get("isChannelNumber")) ? 1 : 0,
                    "matchListMap", regs(open)));
        });

        // ---- race tickets and numbers ----
        s.route(M + "/member/do/signUpTicket.jsp", req -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(orders)) {
                if (req.param("uid", "").equals(o.get("uid")) && isPaid(o)) {
                    boolean used = "4".equals(status(match(str(o.get("matchId")))));
                    if (used == "1".equals(req.param("status", "0"))) {
                        for (Map<String, Object> person : people(o)) {
                            mine.add(ticket(o, person));
                        }
                    }
                }
            }
            List<Object> page = StubServer.page(mine, req.intParam("pageNum", 1), PAGE);
            return StubServer.bizOk(page);
        });
        s.route(M + "/member/do/signUpTicketInfo.jsp", req -> {
            Map<String, Object> person = person(req.param("id", ""));
            if (person == null || !req.param("uid", "").equals(orderOf(person).get("uid"))) {
                return StubServer.bizFail("参赛票不存在");
            }
            return StubServer.bizOk(ticket(orderOf(person), person));
        });
        s.route(M + "/match/do/hotNumberSearch.jsp", req -> {
            Map<String, Object> p = projectOf(req.param("projectId", ""));
            List<Map<String, Object>> shown = new ArrayList<>();
            String wanted = req.param("number", "");
            for (Map<String, Object> n : p == null ? new ArrayList<Map<String, Object>>() : pool(p)) {
                releaseIfExpired(n);
                boolean search = "1".equals(req.param("flag"));
                if (search ? str(n.get("number")).contains(wanted) : "0".equals(n.get("userStatus"))) {
                    shown.add(map("id", n.get("id"), "number", n.get("number"), "price", n.get("price"), "userStatus", n.get("userStatus")));
                }
            }
            return StubServer.bizOk(map("matchName", p == null ? "" : matchOf(p).get("name"), "projectName", p == null ? "" : p.get("name"),
                    "suNumberListMap", StubServer.page(shown, req.intParam("pageNum", 1), PAGE)));
        });
        s.route(M + "/order/do/buyNumber.jsp", req -> buyNumber(req));
        s.route(M + "/member/do/numberOrderList.jsp", req -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> no : newestFirst(numberOrders)) {
                expireNumberOrder(no);
                if (req.param("uid", "").equals(no.get("uid"))) {
                    mine.add(numberOrderEntity(no));
                }
            }
            List<Object> page = StubServer.page(mine, req.intParam("pageNum", 1), PAGE);
            return StubServer.bizOk(map("isHasNumberOrder", page.isEmpty() ? 0 : 1, "numberOrder", page));
        });
        s.route(M + "/order/do/updateNumberOrderSn.jsp", req -> {
            for (Map<String, Object> no : numberOrders) {
                expireNumberOrder(no);
                if (req.param("numberOrderId", "").equals(no.get("id")) && "0".equals(no.get("status"))) {
                    no.put("sn", sn());
                    return StubServer.bizOk(no.get("sn"));
                }
            }
            return StubServer.bizFail("订单不能支付");
        });

        // ---- teams ----
        s.route(M + "/team/do/teamList.jsp", req -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> t : teams) {
                if (req.param("uid", "").equals(t.get("uid"))) {
                    mine.add(teamEntity(t));
                }
            }
            return StubServer.bizOk(mine);
        });
        s.route(M + "/member/do/myTeam.jsp", req -> {
            String uid = req.param("uid", "");
            boolean joined = "1".equals(req.param("flag"));
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> t : teams) {
                boolean member = false;
                for (Map<String, Object> mb : members(t)) {
                    member |= uid.equals(mb.get("uid"));
                }
                if (joined ? member && !uid.equals(t.get("uid")) : uid.equals(t.get("uid"))) {
                    mine.add(teamEntity(t));
                }
            }
            return StubServer.bizOk(mine);
        });
        s.route(M + "/team/do/addOrUpdateTeam.jsp", req -> {
            String uid = req.param("uid", "");
            String name = req.param("teamName", "").trim();
            if (!users.containsKey(uid)) {
                return StubServer.bizFail("请先登录");
            }
            if (name.isEmpty() || name.length() > 12 || req.param("declaration", "").length() > 12) {
                return StubServer.bizFail("团队名字和宣言最多12个字");
            }
            Map<String, Object> t = team(req.param("teamId", ""));
            if (t == null) {
                t = map("id", String.valueOf(ids.incrementAndGet()), "uid", uid, "members", new CopyOnWriteArrayList<>());
                teams.add(t);
            } else if (!uid.equals(t.get("uid"))) {
                return StubServer.bizFail("只有队长能修改球队");
            }
            t.put("name", name);
            t.put("logo", req.param("teamLogo", ""));
            t.put("declaration", req.param("declaration", ""));
            return StubServer.bizOk(t.get("id"));
        });
        s.route(M + "/team/do/teamInfo.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            return t == null ? StubServer.bizFail("球队不存在")
                    : StubServer.bizOk(map("id", t.get("id"), "name", t.get("name"), "logo", t.get("logo"), "declaration", t.get("declaration")));
        });
        s.route(M + "/member/do/disbandTeam.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            if (t == null) {
                return StubServer.bizFail("球队不存在");
            }
            if (takesPart(t)) {
                return StubServer.bizFail("团队所参加的赛事正在进行，不能解散");
            }
            teams.remove(t);
            return StubServer.bizOk("解散成功");
        });
        s.route(M + "/member/do/quitTeam.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            if (t == null || takesPart(t)) {
                return StubServer.bizFail("不能退出该团队");
            }
            members(t).removeIf(mb -> req.param("uid", "").equals(mb.get("uid")));
            return StubServer.bizOk("退出成功");
        });
        s.route(M + "/team/do/teamMemberList.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mb : t == null ? new ArrayList<Map<String, Object>>() : members(t)) {
                out.add(contact(mb));
            }
            return StubServer.bizOk(out);
        });
        s.route(M + "/team/do/handAddTeamMember.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            if (t == null) {
                return StubServer.bizFail("球队不存在");
            }
            Map<String, Object> mb = teamMember(req.param("teamMemberId", ""));
            for (Map<String, Object> other : members(t)) {
                if (other != mb && (req.param("certificatefNum", "").equals(other.get("certificatefNum"))
                        || req.param("mobile", "").equals(other.get("mobile")))) {
                    return StubServer.bizOk("1");
                }
            }
            if (mb == null) {
                mb = map("id", String.valueOf(ids.incrementAndGet()));
                members(t).add(mb);
            }
            for (String k : new String[]{"name", "mobile", "gender", "birthday", "certificateType", "certificatefNum"}) {
                mb.put(k, req.param(k, ""));
            }
            return StubServer.bizOk("0");
        });
        s.route(M + "/team/do/scanCodeAddTeamMember.jsp", req -> {
            Map<String, Object> t = team(req.param("teamId", ""));
            Map<String, Object> u = users.get(req.param("uid", ""));
            if (t == null || u == null) {
                return StubServer.bizFail("用户不存在");
            }
            for (Map<String, Object> mb : members(t)) {
                if (str(u.get("id")).equals(mb.get("uid"))) {
                    return StubServer.bizOk(map("isExist", 1, "isDataFull", 1));
                }
            }
            Map<String, Object> mb = map("id", String.valueOf(ids.incrementAndGet()), "uid", str(u.get("id")),
                    "name", str(u.get("name")), "mobile", str(u.get("mobile")), "gender", str(u.get("gender")),
                    "birthday", str(u.get("birthDayStr")), "certificateType", str(u.get("certificateType")),
                    "certificatefNum", str(u.get("certificatefNum")));
            boolean full = true;
            for (Object v : mb.values()) {
                full &= !str(v).isEmpty();
            }
            if (full) {
                members(t).add(mb);
            }
            return StubServer.bizOk(map("isExist", 0, "isDataFull", full ? 1 : 0));
        });
        s.route(M + "/team/do/deleteTeamMember.jsp", req -> {
            for (Map<String, Object> t : teams) {
                members(t).removeIf(mb -> req.param("teamMemberId", "").equals(mb.get("id")));
            }
            return StubServer.bizOk("删除成功");
        });

        // ---- the member's profile, password, feedback ----
        s.route(M + "/member/do/getUserInfo.jsp", req -> {
            Map<String, Object> u = users.get(req.param("uid", ""));
            if (u == null) {
                return StubServer.bizFail("用户不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String k : new String[]{"headImg", "nickName", "gender", "birthDayStr", "mobile", "interest", "email",
                    "signature", "name", "certificateType", "certificatefNum"}) {
                info.put(k, str(u.get(k)));
            }
            return StubServer.bizOk(info);
        });
        s.route(M + "/member/do/updateMember.jsp", req -> {
            Map<String, Object> u = users.get(req.param("uid", ""));
            if (u == null) {
                return StubServer.bizFail("用户不存在");
            }
            for (String k : new String[]{"headImg", "nickName", "gender", "mobile", "interest", "email", "signature", "name",
                    "certificateType", "certificatefNum"}) {
                if (req.params.containsKey(k) && !(k.equals("headImg") && req.param(k).isEmpty())) {
                    u.put(k, req.param(k));
                }
            }
            u.put("birthDayStr", req.param("birthDay", str(u.get("birthDayStr"))));
            return StubServer.bizOk("修改成功");
        });
        s.route(M + "/member/do/uploadImg.jsp", req -> {
            Map<String, Object> u = users.get(req.param("id", ""));
            String url = store(req.file("headImgPath"));
            if (u == null || url == null) {
                return StubServer.bizFail("上传失败");
            }
            u.put("headImg", url);
            return StubServer.bizOk(url);
        });
        s.route(M + "/member/do/modifyPassword.jsp", req -> {
            Map<String, Object> u = users.get(req.param("uid", ""));
            if (u == null || !req.param("oldPassword", "").equals(u.get("password"))) {
                return StubServer.bizFail("原密码错误");
            }
            u.put("password", req.param("newPassword"));
            return StubServer.bizOk("修改成功");
        });
        s.route(M + "/member/do/memberSuggestion.jsp", req -> {
            if (req.param("suggestion", "").trim().isEmpty()) {
                return StubServer.bizFail("请输入反馈内容");
            }
            feedback.add(map("uid", req.param("uid", ""), "mobile", req.param("mobile", ""), "suggestion", req.param("suggestion")));
            return StubServer.bizOk("感谢您的反馈！");
        });
    }

    // ---- orders ----

    private Object submit(Map<String, Object> in) {
        String uid = str(in.get("uid"));
        Map<String, Object> m = match(str(in.get("matchId")));
        Map<String, Object> p = projectOf(str(in.get("projectId")));
        if (!users.containsKey(uid)) {
            return StubServer.bizFail("请先登录");
        }
        if (m == null || p == null || matchOf(p) != m) {
            return StubServer.bizFail("赛事项目不存在");
        }
        if (!"1".equals(status(m))) {
            return StubServer.bizFail("该赛事不在报名时间内");
        }
        List<Map<String, Object>> people = list(in.get("signUpPeopleInfo"));
        Map<String, Object> pkg = pkg(p, str(in.get("packageId")));
        boolean team = "1".equals(p.get("isTeam"));
        String rule = countRule(p, pkg, people.size());
        if (rule != null) {
            return StubServer.bizFail(rule);
        }
        if (people.size() > restCount(p)) {
            return StubServer.bizFail("剩余报名名额不够");
        }
        if (str(in.get("orderUserName")).trim().isEmpty() || !isPhone(str(in.get("orderUserMobile")))) {
            return StubServer.bizFail("请输入报名联系人和正确的手机号");
        }
        Map<String, Object> code = null;
        if (!str(in.get("invitationId")).isEmpty()) {
            for (Map<String, Object> c : codes) {
                if (str(in.get("invitationId")).equals(c.get("id")) && ((List<Object>) c.get("projects")).contains(p.get("id"))) {
                    code = c;
                }
            }
            if (code == null) {
                return StubServer.bizFail("优惠码不适用于该项目");
            }
        }
        double base = pkg != null ? dbl(pkg.get("price"))
                : team ? dbl(p.get("matchMoney")) : dbl(p.get("matchMoney")) * people.size();
        double money = price(base, code);
        if (Math.abs(money - dbl(in.get("price"))) > 0.005) {
            return StubServer.bizFail("订单金额有误");
        }
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Map<String, Object> person : people) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map<String, Object> item : list(person.get("itemList"))) {
                values.put(str(item.get("itemTitle")), str(item.get("itemValue")));
            }
            if (!full(p, values) || !isPhone(values.get("手机号码"))) {
                return StubServer.bizFail("请完善报名人信息：" + str(values.get("姓名")));
            }
            if (!"1".equals(str(person.get("fromSource"))) && !team) {
                saveLinkman(uid, values);
            }
            saved.add(map("id", ids.incrementAndGet(), "teamMemberId", str(person.get("orderMemberId")), "values", values));
        }
        String status;
        if ("1".equals(p.get("isAudit"))) {
            status = "0";
        } else if ("1".equals(p.get("isDraw"))) {
            status = "3";
        } else {
            status = money > 0 ? "6" : "7";
        }
        long now = System.currentTimeMillis();
        Map<String, Object> o = map("id", String.valueOf(ids.incrementAndGet()), "sn", sn(), "uid", uid,
                "matchId", str(m.get("id")), "projectId", str(p.get("id")), "packageId", pkg == null ? "" : str(pkg.get("id")),
                "teamId", str(in.get("teamId")), "isTeamOrder", team ? "1" : "0", "invitationId", code == null ? "" : code.get("id"),
                "money", plain(money), "orderUserName", str(in.get("orderUserName")), "orderUserMobile", str(in.get("orderUserMobile")),
                "status", status, "payStatusFlag", "6".equals(status) ? "1" : "0", "created", now, "payFrom", now, "people", saved);
        orders.add(o);
        return StubServer.bizOk(map("orderId", Long.parseLong(str(o.get("id"))), "orderSn", o.get("sn"),
                "isChannelNum", "1".equals(m.get("isChannelNumber")) ? 1 : 0));
    }

    /** The people-count rule a project or package sets, or null when n people fit it. */
    static String countRule(Map<String, Object> p, Map<String, Object> pkg, int n) {
        if (n == 0) {
            return "请添加报名人";
        }
        if (pkg != null && n != num(pkg.get("peopleCount"))) {
            return "请按套餐的要求选择报名人数";
        }
        if ("1".equals(p.get("isTeam")) && (n < num(p.get("teamPeopleMin")) || n > num(p.get("teamPeopleMax")))) {
            return "团队人数应为" + p.get("teamPeopleMin") + "~" + p.get("teamPeopleMax") + "人";
        }
        if (("1".equals(p.get("isAudit")) || "1".equals(p.get("isDraw"))) && n > 1) {
            return "该项目每单只能报一人";
        }
        return null;
    }

    /** The sign-up screen's price rule: a discount (%) or a face value, with a minimum spend when isUse is "1". */
    static double price(double total, Map<String, Object> code) {
        if (code == null) {
            return total;
        }
        boolean discount = "1".equals(code.get("isDiscount"));
        if ("1".equals(code.get("isUse"))) {
            if (total < dbl(code.get("money"))) {
                return total;
            }
            return discount ? total * dbl(code.get("discount")) / 100 : Math.max(0, total - dbl(code.get("parValue")));
        }
        if (discount) {
            return str(code.get("discount")).isEmpty() ? total : total * dbl(code.get("discount")) / 100;
        }
        return Math.max(0, total - dbl(code.get("parValue")));
    }

    /** An unpaid order's pay window closes after PAY_WINDOW_MS. */
    private static void expire(Map<String, Object> o) {
        if ("6".equals(o.get("status")) && "1".equals(o.get("payStatusFlag"))
                && System.currentTimeMillis() - ((Number) o.get("payFrom")).longValue() > PAY_WINDOW_MS) {
            o.put("payStatusFlag", "2");
        }
    }

    private static boolean isPaid(Map<String, Object> o) {
        return "7".equals(o.get("status")) || "12".equals(o.get("status"));
    }

    private Map<String, Object> orderEntity(Map<String, Object> o) {
        Map<String, Object> m = match(str(o.get("matchId")));
        return map("id", o.get("id"), "matchName", m.get("name"), "status", o.get("status"), "payStatusFlag", o.get("payStatusFlag"),
                "matchStartTime", dateTime(m.get("matchStartTime")), "matchEndTime", dateTime(m.get("matchEndTime")),
                "sn", o.get("sn"), "moneyType", "0", "money", o.get("money"), "signUpPeopleCount", String.valueOf(people(o).size()));
    }

    private Map<String, Object> ticket(Map<String, Object> o, Map<String, Object> person) {
        Map<String, Object> m = match(str(o.get("matchId")));
        String channel = "0";
        if ("1".equals(m.get("isChannelNumber"))) {
            channel = "1";
            for (Map<String, Object> no : numberOrders) {
                expireNumberOrder(no);
                if (person.get("id").toString().equals(no.get("ticketId")) && "0".equals(no.get("status"))) {
                    channel = "-1";
                }
            }
        }
        return map("id", String.valueOf(person.get("id")), "projectName", projectOf(str(o.get("projectId"))).get("name"),
                "ticket", "T" + person.get("id"), "userName", values(person).get("姓名"), "is_Channel_Num", channel,
                "userNumber", str(person.get("number")), "matchStartTime", m.get("matchStartTime"), "matchEndTime", m.get("matchEndTime"),
                "projectId", o.get("projectId"), "matchId", o.get("matchId"));
    }

    // ---- numbers ----

    private Object buyNumber(StubServer.Req req) {
        Map<String, Object> person = person(req.param("orderSignUpId", ""));
        if (person == null || !isPaid(orderOf(person)) || !req.param("uid", "").equals(orderOf(person).get("uid"))) {
            return StubServer.bizFail("参赛票不存在");
        }
        if (!str(person.get("number")).isEmpty()) {
            return StubServer.bizFail("您已经选过号码了");
        }
        Map<String, Object> p = projectOf(str(orderOf(person).get("projectId")));
        for (Map<String, Object> no : numberOrders) {
            expireNumberOrder(no);
            if (person.get("id").toString().equals(no.get("ticketId")) && "0".equals(no.get("status"))) {
                return StubServer.bizFail("您已经选过号码,请前去支付！");
            }
        }
        for (Map<String, Object> n : pool(p)) {
            releaseIfExpired(n);
            if (n.get("id").equals(req.param("numberId"))) {
                if (!"0".equals(n.get("userStatus"))) {
                    return StubServer.bizFail("该号码已被选");
                }
                Map<String, Object> m = matchOf(p);
                Map<String, Object> no = map("id", String.valueOf(ids.incrementAndGet()), "uid", req.param("uid"),
                        "ticketId", person.get("id").toString(), "numberId", n.get("id"), "matchName", m.get("name"),
                        "matchType", m.get("matchType"), "number", n.get("number"), "money", n.get("price"), "status", "0",
                        "sn", sn(), "created", System.currentTimeMillis());
                n.put("userStatus", "1");
                n.put("orderId", no.get("id"));
                numberOrders.add(no);
                return StubServer.bizOk(numberOrderEntity(no));
            }
        }
        return StubServer.bizFail("号码不存在");
    }

    /** A number order not paid within the pay window expires (status 3) and its number is free again. */
    private void expireNumberOrder(Map<String, Object> no) {
        if ("0".equals(no.get("status")) && System.currentTimeMillis() - ((Number) no.get("created")).longValue() > PAY_WINDOW_MS) {
            no.put("status", "3");
        }
    }

    private void releaseIfExpired(Map<String, Object> n) {
        for (Map<String, Object> no : numberOrders) {
            expireNumberOrder(no);
            if (no.get("id").equals(n.get("orderId")) && "3".equals(no.get("status"))) {
                n.put("userStatus", "0");
                n.remove("orderId");
            }
        }
    }

    private static Map<String, Object> numberOrderEntity(Map<String, Object> no) {
        return map("id", no.get("id"), "matchName", no.get("matchName"), "matchType", no.get("matchType"), "number", no.get("number"),
                "money", no.get("money"), "status", no.get("status"), "sn", no.get("sn"));
    }

    private List<Map<String, Object>> pool(Map<String, Object> p) {
        List<Map<String, Object>> pool = numbers.get(str(p.get("id")));
        return pool == null ? new ArrayList<>() : pool;
    }

    // ---- matches, projects, forms ----

    private Map<String, Object> match(String id) {
        for (Map<String, Object> m : matches) {
            if (str(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> projectOf(String id) {
        for (Map<String, Object> m : matches) {
            for (Map<String, Object> p : list(m.get("projects"))) {
                if (str(p.get("id")).equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    private Map<String, Object> matchOf(Map<String, Object> p) {
        for (Map<String, Object> m : matches) {
            if (list(m.get("projects")).contains(p)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> pkg(Map<String, Object> p, String id) {
        for (Map<String, Object> k : list(p.get("packageMap"))) {
            if (str(k.get("id")).equals(id)) {
                return k;
            }
        }
        return null;
    }

    /** 0 preparing, 1 signing up, 2 sign-up closed, 3 running, 4 over. */
    static String status(Map<String, Object> m) {
        long now = System.currentTimeMillis();
        if ("0".equals(m.get("matchStatus"))) {
            return "0";
        }
        if (now < Long.parseLong(str(m.get("singupEndTime")))) {
            return "1";
        }
        if (now < Long.parseLong(str(m.get("matchStartTime")))) {
            return "2";
        }
        return now < Long.parseLong(str(m.get("matchEndTime"))) ? "3" : "4";
    }

    private List<Object> regs(List<Map<String, Object>> ms) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : ms) {
            out.add(reg(m));
        }
        return out;
    }

    private Map<String, Object> reg(Map<String, Object> m) {
        int count = num(m.get("baseCount"));
        for (Map<String, Object> o : orders) {
            if (str(m.get("id")).equals(o.get("matchId"))) {
                count += people(o).size();
            }
        }
        String img = s.baseUrl() + "/bizsignup/img/" + m.get("image");
        return map("id", m.get("id"), "name", m.get("name"), "shortName", m.get("shortName"), "matchType", m.get("matchType"),
                "themeChart", img, "spreadChart", img, "detailAddress", m.get("detailAddress"),
                "matchStartTime", m.get("matchStartTime"), "matchEndTime", m.get("matchEndTime"), "singupEndTime", m.get("singupEndTime"),
                "nowTime", String.valueOf(System.currentTimeMillis()), "matchedCount", String.valueOf(count), "status", status(m),
                "matchDetail", m.get("matchDetail"), "matchState", m.get("matchState"));
    }

    private static Map<String, Object> project(Map<String, Object> p) {
        List<Object> pkgs = new ArrayList<>();
        for (Map<String, Object> k : list(p.get("packageMap"))) {
            pkgs.add(pkgEntity(k));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "introduction", "isAudit", "isDraw", "isTeam", "isPackage", "matchMoney",
                "teamPeopleMin", "teamPeopleMax"}) {
            out.put(k, p.get(k) == null ? "0" : str(p.get(k)));
        }
        out.put("packageMap", pkgs);
        return out;
    }

    private static Map<String, Object> pkgEntity(Map<String, Object> k) {
        return map("id", k.get("id"), "name", k.get("name"), "price", k.get("price"), "peopleCount", k.get("peopleCount"));
    }

    private int restCount(Map<String, Object> p) {
        int used = 0;
        for (Map<String, Object> o : orders) {
            if (str(p.get("id")).equals(o.get("projectId")) && !"2".equals(o.get("payStatusFlag"))) {
                used += people(o).size();
            }
        }
        return Math.max(0, num(p.get("limit")) - used);
    }

    /** The project's applicant form, filled from values ("default", or "itemVal" for an order's person). */
    private List<Object> formOf(Map<String, Object> p, Map<String, String> values, boolean asItemVal) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> f : form) {
            items.add(new LinkedHashMap<>(f));
        }
        for (Object photo : p.get("photoItems") == null ? new ArrayList<>() : (List<Object>) p.get("photoItems")) {
            items.add(map("itemTitle", photo, "isNull", "1", "itemType", "4"));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            String v = values.get(str(item.get("itemTitle")));
            item.put(asItemVal ? "itemVal" : "default", v == null ? "" : v);
            out.add(item);
        }
        return out;
    }

    /** Every required item of the project's form has a value. */
    private boolean full(Map<String, Object> p, Map<String, String> values) {
        for (Object item : formOf(p, values, false)) {
            Map<String, Object> f = (Map<String, Object>) item;
            if ("1".equals(f.get("isNull")) && str(f.get("default")).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> code(String text, String matchId) {
        for (Map<String, Object> c : codes) {
            if (c.get("code").equals(text) && c.get("matchId").equals(matchId)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> codeEntity(Map<String, Object> c) {
        return map("isDiscount", c.get("isDiscount"), "discount", c.get("discount"), "parValue", c.get("parValue"),
                "isUse", c.get("isUse"), "money", c.get("money"));
    }

    // ---- saved applicants ----

    private List<Map<String, Object>> linkmenOf(String uid) {
        return linkmen.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private Map<String, Object> linkman(String id) {
        for (List<Map<String, Object>> mine : linkmen.values()) {
            for (Map<String, Object> man : mine) {
                if (man.get("id").equals(id)) {
                    return man;
                }
            }
        }
        return null;
    }

    /** A new applicant is kept for the user (one per ID number) and offered next time. */
    private void saveLinkman(String uid, Map<String, String> values) {
        Map<String, Object> man = null;
        for (Map<String, Object> other : linkmenOf(uid)) {
            if (str(values.get("证件号")).equals(other.get("certificatefNum"))) {
                man = other;
            }
        }
        if (man == null) {
            man = map("id", String.valueOf(ids.incrementAndGet()));
            linkmenOf(uid).add(man);
        }
        man.put("name", values.get("姓名"));
        man.put("mobile", values.get("手机号码"));
        man.put("gender", str(values.get("性别")));
        man.put("birthDay", str(values.get("生日")));
        man.put("certificateType", str(values.get("证件类型")));
        man.put("certificatefNum", str(values.get("证件号")));
        man.put("isDataFull", 1);
        man.put("values", new LinkedHashMap<>(values));
    }

    // ---- teams ----

    private Map<String, Object> team(String id) {
        for (Map<String, Object> t : teams) {
            if (t.get("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> members(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("members");
    }

    private Map<String, Object> teamMember(String id) {
        for (Map<String, Object> t : teams) {
            for (Map<String, Object> mb : members(t)) {
                if (mb.get("id").equals(id)) {
                    return mb;
                }
            }
        }
        return null;
    }

    private static Map<String, String> memberValues(Map<String, Object> mb) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("姓名", str(mb.get("name")));
        v.put("手机号码", str(mb.get("mobile")));
        v.put("性别", str(mb.get("gender")));
        v.put("生日", str(mb.get("birthday")));
        v.put("证件类型", str(mb.get("certificateType")));
        v.put("证件号", str(mb.get("certificatefNum")));
        return v;
    }

    private static Map<String, Object> contact(Map<String, Object> mb) {
        boolean full = true;
        for (String v : memberValues(mb).values()) {
            full &= !v.isEmpty();
        }
        return map("id", mb.get("id"), "name", mb.get("name"), "mobile", mb.get("mobile"), "gender", mb.get("gender"),
                "birthDay", mb.get("birthday"), "certificateType", mb.get("certificateType"), "certificatefNum", mb.get("certificatefNum"),
                "teamMemberId", Long.parseLong(str(mb.get("id"))), "isDataFull", full ? 1 : 0);
    }

    private Map<String, Object> teamEntity(Map<String, Object> t) {
        List<Object> ms = new ArrayList<>();
        for (Map<String, Object> mb : members(t)) {
            ms.add(contact(mb));
        }
        return map("id", t.get("id"), "name", t.get("name"), "isTakePartIn", takesPart(t) ? 1 : 0, "memberCount", ms.size(),
                "teamMember", ms);
    }

    /** The team has an order in a match that is not over yet. */
    private boolean takesPart(Map<String, Object> t) {
        for (Map<String, Object> o : orders) {
            if (t.get("id").equals(o.get("teamId")) && !"4".equals(status(match(str(o.get("matchId")))))) {
                return true;
            }
        }
        return false;
    }

    // ---- order people ----

    private Map<String, Object> order(String id) {
        for (Map<String, Object> o : orders) {
            if (o.get("id").equals(id)) {
                expire(o);
                return o;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> people(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("people");
    }

    private static Map<String, String> values(Map<String, Object> person) {
        return (Map<String, String>) person.get("values");
    }

    private Map<String, Object> person(String id) {
        for (Map<String, Object> o : orders) {
            for (Map<String, Object> person : people(o)) {
                if (String.valueOf(person.get("id")).equals(id)) {
                    return person;
                }
            }
        }
        return null;
    }

    private Map<String, Object> orderOf(Map<String, Object> person) {
        for (Map<String, Object> o : orders) {
            if (people(o).contains(person)) {
                return o;
            }
        }
        return null;
    }

    private List<String> collected(String uid) {
        return collects.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private String store(byte[] img) {
        if (img == null || img.length == 0) {
            return null;
        }
        String name = ids.incrementAndGet() + ".jpg";
        images.put(name, img);
        return s.baseUrl() + "/bizsignup/img/" + name;
    }

    // ---- small helpers ----

    private String sn() {
        return "DS" + System.currentTimeMillis() + ids.incrementAndGet();
    }

    private static <T> List<T> newestFirst(List<T> all) {
        List<T> copy = new ArrayList<>(all);
        Collections.reverse(copy);
        return copy;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    private static String dateTime(Object ms) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new java.util.Date(Long.parseLong(str(ms))));
    }

    private static String plain(double d) {
        return new BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Map<String, Object>> list(Object o) {
        if (o == null) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> out = new CopyOnWriteArrayList<>();
        for (Object e : (List<Object>) o) {
            out.add(e instanceof Map ? (Map<String, Object>) e : map("value", e));
        }
        return out;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int num(Object o) {
        return str(o).isEmpty() ? 0 : (int) Double.parseDouble(str(o));
    }

    static double dbl(Object o) {
        return str(o).isEmpty() ? 0 : Double.parseDouble(str(o));
    }
}
