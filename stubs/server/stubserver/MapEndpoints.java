/*
 * Stand-in server, running records of the main version: a finished run is uploaded as the gzip of
 * its route_data JSON and stored for the logged-in user; its raw point files and operation log are
 * stored beside it; the user's runs are listed back in pages with monthly totals, served in detail,
 * deleted, and summed up into statistics and best records.
 *
 * Runs live in the table "map.runs" (route id -> fields id, zm_id, create_time (s), distance (m),
 * runtime (s), run_type (0 valid, else cheat), args_utime ("s,s,..": times at 5 km, 10 km, half and
 * full marathon), route_data (the JSON as uploaded)). Raw files are in "map.files" (one map per
 * upload: zm_id, create_time, file, operate_log_file). Statistics, monthly totals and best records
 * count valid runs only.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class MapEndpoints {
    /** Distances of the split times in args_utime, in metres. */
    private static final double[] SPLITS = {5000, 10000, 21097.5, 42195};
    private static final String[] SPLIT_KEYS = {"five_fastest_utime", "ten_fastest_utime",
            "half_marathon_utime", "full_marathon_utime"};

    private MapEndpoints() {
    }

    public static void register(StubServer s) {
        Map<String, Map<String, Object>> runs = s.table("map.runs", ConcurrentHashMap::new);
        List<Map<String, Object>> files = s.table("map.files", CopyOnWriteArrayList::new);

        s.route("/rtools/upload", req -> {
            String zmId = s.userOf(req);
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            byte[] gz = req.file("route_data");
            if (gz == null) {
                return StubServer.fail(2001, "route_data is missing");
            }
            String json;
            try {
                json = new String(gunzip(gz), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return StubServer.fail(2002, "route_data is not gzip");
            }
            Map<String, Object> data = StubServer.GSON.fromJson(json, Map.class);
            Map<String, Object> track = data == null ? null : (Map<String, Object>) data.get("track");
            if (track == null || num(track.get("startTime")) <= 0) {
                return StubServer.fail(2003, "route_data has no track");
            }
            long createTime = (long) num(track.get("startTime"));
            // The same run uploaded again replaces the stored copy under its route id.
            Map<String, Object> run = null;
            for (Map<String, Object> r : runs.values()) {
                if (zmId.equals(r.get("zm_id")) && ((Number) r.get("create_time")).longValue() == createTime) {
                    run = r;
                }
            }
            if (run == null) {
                run = new LinkedHashMap<>();
                run.put("id", UUID.randomUUID().toString().replace("-", ""));
                run.put("zm_id", zmId);
            }
            run.put("create_time", createTime);
            run.put("distance", num(track.get("distance")));
            run.put("runtime", (long) num(track.get("duration")));
            run.put("run_type", (int) num(track.get("runType")));
            run.put("args_utime", track.get("args_utime") == null ? "" : String.valueOf(track.get("args_utime")));
            run.put("route_data", json);
            runs.put((String) run.get("id"), run);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("route_id", run.get("id"));
            return StubServer.ok(out);
        });

        s.route("/rtools/upload_original_data", req -> {
            String zmId = s.userOf(req);
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            if (req.file("operate_log_file") == null) {
                return StubServer.fail(2001, "operate_log_file is missing");
            }
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("zm_id", zmId);
            upload.put("create_time", req.param("create_time", "0"));
            upload.put("file", req.file("file"));
            upload.put("operate_log_file", req.file("operate_log_file"));
            files.add(upload);
            return StubServer.ok(null);
        });

        s.route("/rtools/lists", req -> {
            String zmId = s.userOf(req);
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            List<Map<String, Object>> mine = runsOf(runs, zmId);
            List<Map<String, Object>> page = StubServer.page(mine, req.intParam("page_no", 1),
                    req.intParam("page_size", 10));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : page) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("create_time", r.get("create_time"));
                row.put("distance", r.get("distance"));
                row.put("runtime", r.get("runtime"));
                row.put("id", r.get("id"));
                row.put("run_type", r.get("run_type"));
                rows.add(row);
            }
            Map<String, Object> out = StubServer.ok(rows);
            if ("1".equals(req.param("count"))) {
                Map<YearMonth, Double> months = new LinkedHashMap<>();
                for (Map<String, Object> r : mine) {
                    if (((Number) r.get("run_type")).intValue() == 0) {
                        months.merge(monthOf((Long) r.get("create_time")), (Double) r.get("distance"), Double::sum);
                    }
                }
                List<Map<String, Object>> counts = new ArrayList<>();
                for (Map.Entry<YearMonth, Double> e : months.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("total_distance", e.getValue());
                    m.put("date", e.getKey().atDay(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                    counts.add(m);
                }
                out.put("count_month", counts);
            }
            return out;
        });

        s.route("/rtools/detail", req -> {
            String zmId = s.userOf(req);
            Map<String, Object> run = runs.get(req.param("route_id", ""));
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            if (run == null || !zmId.equals(run.get("zm_id"))) {
                return StubServer.fail(2004, "This record does not exist");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("route_data", run.get("route_data"));
            return StubServer.ok(out);
        });

        s.route("/rtools/delete", req -> {
            String zmId = s.userOf(req);
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            Map<String, Object> run = runs.get(req.param("route_id", ""));
            if (run == null || !zmId.equals(run.get("zm_id"))) {
                return StubServer.fail(2004, "This record does not exist");
            }
            runs.remove(run.get("id"));
            return StubServer.ok(null);
        });

        s.route("/rtools/statistics", req -> {
            String zmId = req.param("user_id", s.userOf(req));
            if (zmId == null) {
                return StubServer.loggedOut();
            }
            return StubServer.ok(statistics(runsOf(runs, zmId)));
        });
    }

    /** Totals and best records of the valid runs. A record no run has reached is left out. */
    static Map<String, Object> statistics(List<Map<String, Object>> runs) {
        Map<String, Object> out = new LinkedHashMap<>();
        double totalDistance = 0;
        long totalTime = 0;
        int times = 0;
        Map<String, Object> farthest = null;
        Map<String, Object> fastest = null;
        long fastestPace = 0;
        Map<String, Object>[] splitRuns = new Map[SPLITS.length];
        long[] splitTimes = new long[SPLITS.length];
        for (Map<String, Object> r : runs) {
            if (((Number) r.get("run_type")).intValue() != 0) {
                continue;
            }
            double distance = (Double) r.get("distance");
            long runtime = (Long) r.get("runtime");
            totalDistance += distance;
            totalTime += runtime;
            times++;
            if (farthest == null || distance > (Double) farthest.get("distance")) {
                farthest = r;
            }
            // Pace in seconds per kilometre, over runs of at least one kilometre.
            if (distance >= 1000 && runtime > 0) {
                long pace = Math.round(runtime * 1000.0 / distance);
                if (fastest == null || pace < fastestPace) {
                    fastest = r;
                    fastestPace = pace;
                }
            }
            String[] split = ((String) r.get("args_utime")).split(",");
            for (int i = 0; i < SPLITS.length && i < split.length; i++) {
                if (split[i].trim().isEmpty() || distance < SPLITS[i]) {
                    continue;
                }
                long t = Long.parseLong(split[i].trim());
                if (t > 0 && (splitRuns[i] == null || t < splitTimes[i])) {
                    splitRuns[i] = r;
                    splitTimes[i] = t;
                }
            }
        }
        out.put("total_distance", totalDistance);
        out.put("total_utime", totalTime);
        out.put("total_times", times);
        if (farthest != null) {
            out.put("max_distance", Math.round((Double) farthest.get("distance")));
            out.put("max_distance_id", farthest.get("id"));
            out.put("max_distance_ctime", farthest.get("create_time"));
        }
        if (fastest != null) {
            out.put("fastest_pace", fastestPace);
            out.put("fastest_pace_id", fastest.get("id"));
            out.put("fastest_pace_ctime", fastest.get("create_time"));
        }
        for (int i = 0; i < SPLITS.length; i++) {
            if (splitRuns[i] != null) {
                out.put(SPLIT_KEYS[i], splitTimes[i]);
                out.put(SPLIT_KEYS[i] + "_id", splitRuns[i].get("id"));
                // The app reads the full marathon's time under this key.
                out.put(SPLIT_KEYS[i] + (i == SPLITS.length - 1 ? "_id_ctime" : "_ctime"),
                        splitRuns[i].get("create_time"));
            }
        }
        return out;
    }

    /** The user's runs, newest first. */
    private static List<Map<String, Object>> runsOf(Map<String, Map<String, Object>> runs, String zmId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : runs.values()) {
            if (zmId.equals(r.get("zm_id"))) {
                mine.add(r);
            }
        }
        mine.sort(Collections.reverseOrder(Comparator.comparingLong(r -> (Long) r.get("create_time"))));
        return mine;
    }

    private static YearMonth monthOf(long seconds) {
        return YearMonth.from(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static byte[] gunzip(byte[] gz) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
