/*
 * Stand-in for the run host of the biz version ("/run/interface/..."): the training-plan catalogue
 * (seed-biztrain.json), the plans a user joined with their day-by-day progress, the run records a
 * user saved, and the totals, history pages, bar chart and best runs computed from those records.
 * Also serves each plan's video zip and the pictures the plans name.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Registers each path three times through t and keeps all mutable data in one State object from
 * the server's table; every handler that reads or changes that state synchronizes on it, while the
 * plan catalogue is read from the seed map without locking. Joining a plan (isExistPlay) creates a
 * Joined entry, but only while none of the user's other joined plans is unfinished. saveMapData
 * stores a record, stamps it with the plan day when its myId and userId match a joined plan, and
 * adds a completed item's videoId to dayDone. saveFlag with flag 1 advances done at most once per
 * calendar day, never past the plan's length, and clears dayDone. Records keep request values as
 * strings, so totals parse them with num, which turns missing or unparsable values into 0. The
 * history views count only records with runningFlag 1.
 */
public final class BizTrainEndpoints {
    private static final String RUN = "/run/interface/run/do/";
    private static final String HISTORY = "/run/interface/history/do/";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** A plan a user joined: done = days completed, doneToday = a day was completed today. */
    static final class Joined {
        int myId;
        String userId;
        String playId;
        int done;
        LocalDate lastDoneDate;
        final Set<String> dayDone = new LinkedHashSet<>();

        boolean doneToday() {
            return LocalDate.now().equals(lastDoneDate);
        }
    }

    /** Per-user state and all records; one lock for all of it. */
    static final class State {
        final Map<String, Map<String, String>> bodies = new LinkedHashMap<>();
        final List<Joined> joined = new ArrayList<>();
        final List<Map<String, Object>> runs = new ArrayList<>();
        int nextMyId = 1;
        long nextRunId = 1;
    }

    private BizTrainEndpoints() {
    }

    public static void register(StubServer s) {
        State st = s.table("bizTrain", State::new);
        Map<String, Object> seed = s.seed("biztrain");

        t(s, RUN + "home.jsp", req -> {
            synchronized (st) {
                String uid = req.param("userId", "");
                double km = 0, seconds = 0;
                for (Map<String, Object> r : runsOf(st, uid, false)) {
                    km += num(r.get("totalKm"));
                    seconds += num(r.get("moveTime"));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("km", fmt2(km));
                d.put("count", String.valueOf(joinedOf(st, uid).size()));
                d.put("moveTime", String.valueOf(Math.round(seconds / 60)));
                Map<String, String> body = st.bodies.get(uid);
                d.put("weight", body == null ? 0 : (int) num(body.get("weigth")));
                d.put("imgPath", seed.get("banners"));
                return StubServer.bizOk(d);
            }
        });
        t(s, RUN + "userIsExist.jsp", req -> {
            synchronized (st) {
                Map<String, String> body = st.bodies.get(req.param("userId", ""));
                return StubServer.bizOk(map("isSkip", body == null ? 0 : (int) num(body.get("isSkip"))));
            }
        });
        t(s, RUN + "personal.jsp", req -> {
            synchronized (st) {
                Map<String, String> body = st.bodies.computeIfAbsent(req.param("userId", ""), k -> new LinkedHashMap<>());
                for (String k : new String[]{"sex", "birthday", "stature", "weigth"}) {
                    if (!req.param(k, "").isEmpty()) {
                        body.put(k, req.param(k));
                    }
                }
                body.put("isSkip", req.param("isSkip", "1"));
                return StubServer.bizOk(map("flag", "0"));
            }
        });
        t(s, RUN + "addPlay.jsp", req -> {
            synchronized (st) {
                String uid = req.param("userId", "");
                String type = req.param("totalType", "");
                String level = req.param("trainDifficulty", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> p : plans(seed)) {
                    if ((type.isEmpty() || type.equals(p.get("classCode")))
                            && (level.isEmpty() || level.equals(p.get("trainDifficulty")))) {
                        Joined j = joinedPlan(st, uid, (String) p.get("playId"));
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("trainName", p.get("trainName"));
                        row.put("trainDifficulty", p.get("trainDifficulty"));
                        row.put("trainAppliance", p.get("trainAppliance"));
                        row.put("totalDay", String.valueOf(days(seed, p).size()));
                        row.put("imgAddress", "/styles/images/ic_background.png");
                        row.put("flag", flag(seed, p, j));
                        row.put("playId", p.get("playId"));
                        row.put("myId", j == null ? "" : String.valueOf(j.myId));
                        rows.add(row);
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("typeList", seed.get("types"));
                d.put("count", rows.size());
                d.put("userMap", StubServer.page(rows, req.intParam("pageNumber", 1), req.intParam("limit", 10)));
                return StubServer.bizOk(d);
            }
        });
        t(s, RUN + "myTrainingPlan.jsp", req -> {
            synchronized (st) {
                Map<String, Object> p = plan(seed, req.param("playId"));
                if (p == null) {
                    return StubServer.bizFail("训练计划不存在");
                }
                Joined j = joinedPlan(st, req.param("userId", ""), req.param("playId"));
                List<List<String>> days = days(seed, p);
                int current = j == null ? 0 : (j.doneToday() ? j.done - 1 : j.done);
                List<Map<String, Object>> dayRows = new ArrayList<>();
                int totalConsume = 0;
                for (int i = 0; i < days.size(); i++) {
                    List<Map<String, Object>> items = items(seed, days.get(i));
                    Map<String, Object> day = dayTotals(items);
                    totalConsume += (int) num(day.get("consume"));
                    day.put("days", String.valueOf(i + 1));
                    String complete;
                    if (j == null) {
                        complete = i == 0 ? "0" : "2";
                    } else if (j.done >= days.size() || i < current) {
                        complete = "0";
                    } else {
                        complete = i == current ? "1" : "2";
                    }
                    day.put("complete", complete);
                    List<Map<String, Object>> videos = new ArrayList<>();
                    for (Map<String, Object> it : items) {
                        Map<String, Object> v = new LinkedHashMap<>();
                        for (String k : new String[]{"videoName", "picturePath", "videoId", "videoLength", "distance",
                                "consume", "isRuning", "exercise", "numberSports"}) {
                            v.put(k, it.get(k));
                        }
                        videos.add(v);
                    }
                    day.put("voidList", videos);
                    dayRows.add(day);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("playId", Integer.parseInt((String) p.get("playId")));
                d.put("imgBg", "/styles/images/ic_background.png");
                d.put("depict", p.get("depict"));
                d.put("flag", Integer.parseInt(flag(seed, p, j)));
                d.put("totalConsume", totalConsume);
                d.put("dayAvg", Math.round(totalConsume * 10.0 / days.size()) / 10.0);
                d.put("trainName", p.get("trainName"));
                d.put("count", usersOf(st, (String) p.get("playId")));
                d.put("day_flag", j != null && j.doneToday() ? 1 : 0);
                d.put("totalDay", days.size());
                d.put("runTrainingPlan", dayRows);
                return StubServer.bizOk(d);
            }
        });
        t(s, RUN + "isExistPlay.jsp", req -> {
            synchronized (st) {
                String uid = req.param("userId", "");
                String playId = req.param("playId");
                Map<String, Object> p = plan(seed, playId);
                if (p == null) {
                    return StubServer.bizFail("训练计划不存在");
                }
                for (Joined other : joinedOf(st, uid)) {
                    if (!other.playId.equals(playId) && other.done < days(seed, plan(seed, other.playId)).size()) {
                        return StubServer.bizOk(map("isExist", "1"));
                    }
                }
                Joined j = joinedPlan(st, uid, playId);
                if (j == null) {
                    j = new Joined();
                    j.myId = st.nextMyId++;
                    j.userId = uid;
                    j.playId = playId;
                    st.joined.add(j);
                } else if (j.done >= days(seed, p).size() && "1".equals(req.param("flag"))) {
                    j.done = 0;
                    j.lastDoneDate = null;
                    j.dayDone.clear();
                }
                return StubServer.bizOk(map("isExist", "0"));
            }
        });
        t(s, RUN + "trainingContentDetail.jsp", req -> {
            synchronized (st) {
                Map<String, Object> p = plan(seed, req.param("playId"));
                if (p == null) {
                    return StubServer.bizFail("训练计划不存在");
                }
                String playId = (String) p.get("playId");
                Joined j = joinedPlan(st, req.param("userId", ""), playId);
                List<List<String>> days = days(seed, p);
                int day = j == null ? 1 : Math.min(days.size(), j.doneToday() ? j.done : j.done + 1);
                List<Map<String, Object>> items = items(seed, days.get(Math.max(day, 1) - 1));
                for (Map<String, Object> it : items) {
                    boolean ended = j != null && (j.doneToday() || j.dayDone.contains(it.get("videoId")));
                    it.put("isEnd", ended ? "1" : "0");
                }
                Map<String, Object> totals = dayTotals(items);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("trainDifficulty", p.get("trainDifficulty"));
                d.put("trainName", p.get("trainName"));
                d.put("trainAppliance", p.get("trainAppliance"));
                d.put("totalDay", String.valueOf(days.size()));
                d.put("imgBg", "/styles/images/ic_background.png");
                d.put("consume", totals.get("consume"));
                d.put("sportsTime", totals.get("sportsTime"));
                d.put("distance", totals.get("distance"));
                d.put("projectNum", String.valueOf(items.size()));
                d.put("days", day);
                d.put("depict", p.get("depict"));
                d.put("userSum", usersOf(st, playId));
                d.put("myId", j == null ? 0 : j.myId);
                d.put("userId", (int) num(req.param("userId")));
                d.put("playId", Integer.parseInt(playId));
                d.put("trainId", Long.parseLong(playId));
                d.put("voidList", items);
                return StubServer.bizOk(d);
            }
        });
        t(s, RUN + "deleteTrainingPlan.jsp", req -> {
            synchronized (st) {
                Joined j = joinedPlan(st, req.param("userId", ""), req.param("playId"));
                if (j == null) {
                    return StubServer.bizOk(map("deleteFlag", 1));
                }
                st.joined.remove(j);
                return StubServer.bizOk(map("deleteFlag", 0));
            }
        });
        t(s, RUN + "androdDownLoadVideo.jsp", req -> {
            Map<String, Object> p = plan(seed, req.param("playId"));
            if (p == null) {
                return StubServer.bizFail("训练计划不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", "/video/" + p.get("playId") + ".zip");
            d.put("playId", p.get("playId"));
            d.put("trainId", p.get("playId"));
            return StubServer.bizOk(d);
        });
        t(s, "/run/video/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".zip", "");
            Map<String, Object> p = plan(seed, name);
            if (p == null) {
                return new StubServer.Raw(404, new byte[0], "text/plain");
            }
            Set<String> files = new LinkedHashSet<>();
            for (List<String> day : days(seed, p)) {
                for (Map<String, Object> it : items(seed, day)) {
                    if (!((String) it.get("video")).isEmpty()) {
                        files.add((String) it.get("video"));
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String f : files) {
                    zip.putNextEntry(new ZipEntry(f));
                    zip.write(("video " + f).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return new StubServer.Raw(out.toByteArray(), "application/zip");
        });
        t(s, "/run/styles/images/*", req -> {
            File f = new File("src/main/res/drawable", req.path.substring(req.path.lastIndexOf('/') + 1));
            return f.isFile() ? new StubServer.Raw(Files.readAllBytes(f.toPath()), "image/png")
                    : new StubServer.Raw(404, new byte[0], "text/plain");
        });
        t(s, RUN + "isRestart.jsp", req -> {
            synchronized (st) {
                for (Joined j : st.joined) {
                    if (String.valueOf(j.myId).equals(req.param("myId")) && j.userId.equals(req.param("userId", ""))) {
                        j.dayDone.clear();
                        return StubServer.bizOk(map("flag", 0));
                    }
                }
                return StubServer.bizOk(map("flag", 1));
            }
        });
        t(s, RUN + "myPlay.jsp", req -> {
            synchronized (st) {
                String uid = req.param("userId", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Joined> mine = joinedOf(st, uid);
                Collections.reverse(mine);
                int days = 0;
                for (Joined j : mine) {
                    Map<String, Object> p = plan(seed, j.playId);
                    days += j.done;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("playId", j.playId);
                    row.put("trainName", p.get("trainName"));
                    row.put("trainDifficulty", p.get("trainDifficulty"));
                    row.put("trainAppliance", p.get("trainAppliance"));
                    row.put("totalDay", String.valueOf(days(seed, p).size()));
                    row.put("imgBg", "/styles/images/ic_background.png");
                    row.put("flag", flag(seed, p, j));
                    row.put("imgAddress", "/styles/images/ic_background.png");
                    row.put("myId", String.valueOf(j.myId));
                    rows.add(row);
                }
                double km = 0, seconds = 0, calories = 0;
                for (Map<String, Object> r : runsOf(st, uid, false)) {
                    if (num(r.get("myId")) > 0) {
                        km += num(r.get("totalKm"));
                        seconds += num(r.get("moveTime"));
                        calories += num(r.get("calories"));
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("myTrainingMap", StubServer.page(rows, req.intParam("pageNumber", 1), req.intParam("limit", 10)));
                d.put("count", rows.size());
                d.put("calories", (int) Math.round(calories));
                d.put("days", days);
                d.put("moveYime", Math.round(seconds / 6.0) / 10.0);
                d.put("totalKm", fmt2(km));
                return StubServer.bizOk(d);
            }
        });
        t(s, HISTORY + "saveMapData.jsp", req -> {
            synchronized (st) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[]{"userId", "totalKm", "runTime", "speed", "pace", "calories", "map", "moveTime",
                        "trainName", "myId", "runningFlag", "trainId", "videoId", "isComplete", "levels"}) {
                    r.put(k, req.param(k, ""));
                }
                long runId = st.nextRunId++;
                r.put("runId", runId);
                for (Joined j : st.joined) {
                    if (String.valueOf(j.myId).equals(req.param("myId")) && j.userId.equals(req.param("userId", ""))) {
                        r.put("planDay", j.doneToday() ? j.done : j.done + 1);
                        if ("1".equals(req.param("isComplete")) && !req.param("videoId", "").isEmpty()) {
                            j.dayDone.add(req.param("videoId"));
                        }
                    }
                }
                st.runs.add(r);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("flag", "1");
                d.put("runId", runId);
                return StubServer.bizOk(d);
            }
        });
        t(s, HISTORY + "saveFlag.jsp", req -> {
            synchronized (st) {
                Joined j = null;
                for (Joined x : st.joined) {
                    if (String.valueOf(x.myId).equals(req.param("myId"))) {
                        j = x;
                    }
                }
                if (j == null) {
                    return StubServer.bizFail("训练计划不存在");
                }
                Map<String, Object> p = plan(seed, j.playId);
                if ("1".equals(req.param("flag")) && !j.doneToday() && j.done < days(seed, p).size()) {
                    j.done++;
                    j.lastDoneDate = LocalDate.now();
                    j.dayDone.clear();
                }
                int day = j.doneToday() ? j.done : j.done + 1;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : st.runs) {
                    if (String.valueOf(j.myId).equals(r.get("myId")) && Integer.valueOf(day).equals(r.get("planDay"))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("trainName", r.get("trainName"));
                        row.put("totalKm", r.get("totalKm"));
                        row.put("moveTime", String.valueOf(Math.round(num(r.get("moveTime")) / 60)));
                        row.put("calories", r.get("calories"));
                        row.put("runningFlag", r.get("runningFlag"));
                        row.put("isComplete", r.get("isComplete"));
                        list.add(row);
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("data", LocalDate.now().toString());
                d.put("url", "http://" + req.header("Host") + "/run/share/trainPlan/do.jsp?myId=" + j.myId + "&day=" + day);
                d.put("trainName", p.get("trainName"));
                d.put("day", day);
                d.put("runRunningList", list);
                return StubServer.bizOk(d);
            }
        });
        t(s, HISTORY + "runningRecords.jsp", req -> {
            synchronized (st) {
                List<Map<String, Object>> runs = runsOf(st, req.param("userId", ""), true);
                Collections.reverse(runs);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : runs) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("runId", String.valueOf(r.get("runId")));
                    row.put("trainName", ((String) r.get("trainName")).isEmpty() ? "跑步" : r.get("trainName"));
                    row.put("totalKm", r.get("totalKm"));
                    row.put("runTimes", time(r, "yyyy-MM-dd HH:mm"));
                    row.put("moveTimes", hms(num(r.get("moveTime"))));
                    rows.add(row);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("list", StubServer.page(rows, req.intParam("pageNumber", 1), req.intParam("limit", 10)));
                d.put("size", rows.size());
                return StubServer.bizOk(d);
            }
        });
        t(s, HISTORY + "barChart.jsp", req -> {
            synchronized (st) {
                List<Map<String, Object>> runs = runsOf(st, req.param("userId", ""), true);
                Collections.reverse(runs);
                List<Map<String, Object>> page = StubServer.page(runs, req.intParam("pageNumber", 1), req.intParam("limit", 7));
                Collections.reverse(page);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : page) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("runId", String.valueOf(r.get("runId")));
                    row.put("totalKm", fmt2(num(r.get("totalKm"))));
                    row.put("runTimes", time(r, "MM-dd"));
                    row.put("week", WEEK[date(r).getDayOfWeek().getValue() - 1]);
                    row.put("speed", r.get("speed"));
                    row.put("pace", r.get("pace"));
                    row.put("calories", r.get("calories"));
                    row.put("moveTimes", hms(num(r.get("moveTime"))));
                    rows.add(row);
                }
                return StubServer.bizOk(map("list", rows));
            }
        });
        t(s, HISTORY + "myAllData.jsp", req -> {
            synchronized (st) {
                double km = 0, seconds = 0, calories = 0;
                Map<String, Object> maxKm = null, maxTime = null, maxCal = null, maxPace = null;
                for (Map<String, Object> r : runsOf(st, req.param("userId", ""), true)) {
                    km += num(r.get("totalKm"));
                    seconds += num(r.get("moveTime"));
                    calories += num(r.get("calories"));
                    if (maxKm == null || num(r.get("totalKm")) > num(maxKm.get("totalKm"))) {
                        maxKm = r;
                    }
                    if (maxTime == null || num(r.get("moveTime")) > num(maxTime.get("moveTime"))) {
                        maxTime = r;
                    }
                    if (maxCal == null || num(r.get("calories")) > num(maxCal.get("calories"))) {
                        maxCal = r;
                    }
                    if (num(r.get("pace")) > 0 && (maxPace == null || num(r.get("pace")) < num(maxPace.get("pace")))) {
                        maxPace = r;
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("sumTime", Math.round(seconds / 6.0) / 10.0);
                d.put("sumKm", Math.round(km * 100) / 100.0);
                d.put("sumCalories", Math.round(calories));
                d.put("sumMaxKm", best(maxKm, "maxKm", maxKm == null ? 0 : num(maxKm.get("totalKm"))));
                d.put("sumMaxTime", best(maxTime, "maxTime", maxTime == null ? 0 : Math.round(num(maxTime.get("moveTime")) / 6.0) / 10.0));
                d.put("sumMaxCalories", best(maxCal, "maxCalories", maxCal == null ? 0 : Math.round(num(maxCal.get("calories")))));
                d.put("sumMaxPace", best(maxPace, "maxPace", maxPace == null ? 0 : num(maxPace.get("pace"))));
                return StubServer.bizOk(d);
            }
        });
        t(s, HISTORY + "checkMap.jsp", req -> {
            synchronized (st) {
                for (Map<String, Object> r : st.runs) {
                    if (String.valueOf(r.get("runId")).equals(req.param("runId"))) {
                        Map<String, Object> one = new LinkedHashMap<>();
                        one.put("totalKm", r.get("totalKm"));
                        one.put("calories", r.get("calories"));
                        one.put("moveTimes", hms(num(r.get("moveTime"))));
                        one.put("pace", r.get("pace"));
                        one.put("speed", r.get("speed"));
                        one.put("map", r.get("map"));
                        return StubServer.bizOk(map("List", one));
                    }
                }
                return StubServer.bizFail("记录不存在");
            }
        });
    }

    /**
     * The run host address T ends with "/" (the app also writes T + "run/..."), and InterfaceRoute paths start with
     * "/", so requests arrive as T's path + "/run/...". T is the server with the path "/t/" (a request line may not
     * start with "//"); the plain path is registered too.
     */
    private static void t(StubServer s, String path, StubServer.Handler h) {
        s.route(path, h);
        s.route("/t" + path, h);
        s.route("/t/" + path, h);
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> plans(Map<String, Object> seed) {
        return (List<Map<String, Object>>) seed.get("plans");
    }

    private static Map<String, Object> plan(Map<String, Object> seed, String playId) {
        for (Map<String, Object> p : plans(seed)) {
            if (p.get("playId").equals(playId)) {
                return p;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<List<String>> days(Map<String, Object> seed, Map<String, Object> plan) {
        return (List<List<String>>) ((Map<String, Object>) seed.get("schedules")).get(plan.get("schedule"));
    }

    /** Copies of the day's items, each with its videoId. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> seed, List<String> ids) {
        Map<String, Object> all = (Map<String, Object>) seed.get("items");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> it = new LinkedHashMap<>((Map<String, Object>) all.get(id));
            it.put("videoId", String.valueOf(1000 + new ArrayList<>(all.keySet()).indexOf(id)));
            out.add(it);
        }
        return out;
    }

    /** Minutes, km and kcal of one day's items. */
    private static Map<String, Object> dayTotals(List<Map<String, Object>> items) {
        double ms = 0, km = 0, kcal = 0;
        for (Map<String, Object> it : items) {
            ms += num(it.get("videoLength"));
            km += num(it.get("distance"));
            kcal += num(it.get("consume"));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sportsTime", String.valueOf(Math.round(ms / 60000)));
        d.put("distance", fmt2(km));
        d.put("consume", String.valueOf(Math.round(kcal)));
        return d;
    }

    /** "0" completed, "1" in progress, "2" not joined. */
    private static String flag(Map<String, Object> seed, Map<String, Object> plan, Joined j) {
        if (j == null) {
            return "2";
        }
        return j.done >= days(seed, plan).size() ? "0" : "1";
    }

    private static Joined joinedPlan(State st, String uid, String playId) {
        for (Joined j : st.joined) {
            if (j.userId.equals(uid) && j.playId.equals(playId)) {
                return j;
            }
        }
        return null;
    }

    private static List<Joined> joinedOf(State st, String uid) {
        List<Joined> out = new ArrayList<>();
        for (Joined j : st.joined) {
            if (j.userId.equals(uid)) {
                out.add(j);
            }
        }
        return out;
    }

    private static int usersOf(State st, String playId) {
        int n = 0;
        for (Joined j : st.joined) {
            if (j.playId.equals(playId)) {
                n++;
            }
        }
        return n;
    }

    /** The user's records in saving order; onlyRuns keeps the runs (runningFlag 1) and drops video items. */
    private static List<Map<String, Object>> runsOf(State st, String uid, boolean onlyRuns) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.runs) {
            if (uid.equals(r.get("userId")) && (!onlyRuns || "1".equals(r.get("runningFlag")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static Map<String, Object> best(Map<String, Object> r, String key, Object value) {
        if (r == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        m.put("runId", r.get("runId"));
        m.put("runTime", time(r, "yyyy-MM-dd"));
        return m;
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String fmt2(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String hms(double seconds) {
        long s = Math.round(seconds);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    private static LocalDate date(Map<String, Object> r) {
        return Instant.ofEpochSecond((long) num(r.get("runTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String time(Map<String, Object> r, String pattern) {
        return DateTimeFormatter.ofPattern(pattern)
                .format(Instant.ofEpochSecond((long) num(r.get("runTime"))).atZone(ZoneId.systemDefault()));
    }
}
