package com.welvodex.dongle.map;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.location.Fixes;
import com.welvodex.dongle.map.location.LocationService;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.service.MyLocationService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

/** Shared set-up of the run tests: a fresh process, a logged-in runner, the bound run service. */
public final class MapKit {
    /** Voice clips handed to the media player since the last freshRunner. */
    public static final java.util.concurrent.atomic.AtomicInteger CLIPS = new java.util.concurrent.atomic.AtomicInteger();

    private MapKit() {
    }

    /**
     * What a new app process has: no singletons of the run code left from an earlier test. The
     * run clock ticks every 5 ms (one run second each), so a test's run lasts minutes of run time.
     */
    public static Map<String, Object> freshRunner() throws Exception {
        for (String c : new String[]{"map.greendao.gen.TrackDbManager", "map.voice.VoiceBroadcaster",
                "map.voice.VoicePlayer", "map.location.RunOperationLog", "map.location.RunCacheDir",
                "map.location.RunLogger", "map.uploadqueue.RunUploadQueue", "map.uploadqueue.FailedUploadManager",
                "map.nativeutils.KmHelper", "map.nativeutils.NativeMethodHelper"}) {
            Class<?> k = Class.forName("com.welvodex.dongle." + c);
            java.lang.reflect.Field f = k.getDeclaredField(c.endsWith("Helper") ? "mInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        LocationService.getInstance().stop();
        java.lang.reflect.Constructor<LocationService> newLocation = LocationService.class.getDeclaredConstructor();
        newLocation.setAccessible(true);
        java.lang.reflect.Field location = LocationService.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, newLocation.newInstance());
        MapConfig.countInterval = 5;
        MapConfig.runVoiceTip = true;
        MapConfig.pauseTime = RunPreferences.getPauseTime();
        MapConfig.countDownTime = RunPreferences.getVoiceCountDownTime(ZmApplication.getInstance());
        MapConfig.runMode = RunPreferences.getRunMode();
        MapConfig.runDistance = RunPreferences.getRunDistanceGoal();
        MapConfig.runTime = RunPreferences.getRunTimeLimit();
        CLIPS.set(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            CLIPS.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        TestSupport.server();
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        logIn(user);
        return user;
    }

    /** Logs the runner in through the app, which loads the profile (Runner, 60 kg, 170 cm) from the server. */
    public static void logIn(Map<String, Object> user) throws Exception {
        Map<String, Object> fields = stubserver.ProfileEndpoints.fields(user);
        fields.put("nickname", "Runner");
        fields.put("weight", 60);
        fields.put("height", 170);
        Accounts.logIn(user);
    }

    /** The run service as Android starts it for startService/bindService. */
    public static MyLocationService startService() {
        MyLocationService service = Robolectric.buildService(MyLocationService.class).create().get();
        shadowOf(ZmApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(ZmApplication.getInstance(), MyLocationService.class), service.onBind(null));
        return service;
    }

    /** Lets timers, animations and posted work run for about the given real time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A run of the user kept by the stand-in server, as if uploaded earlier: a straight line north
     * at even pace, with a point every 100 m and a km point at each whole km.
     */
    public static Map<String, Object> storeRun(Map<String, Object> user, long createTime, double metres,
            long seconds, int runType, String argsUtime) {
        com.google.gson.JsonArray valid = new com.google.gson.JsonArray();
        com.google.gson.JsonArray km = new com.google.gson.JsonArray();
        for (double d = 0; d <= metres; d += 100) {
            valid.add(point(d, (long) (d / metres * seconds * 1000)));
            if (d > 0 && d % 1000 == 0) {
                km.add(point(d, (long) (d / metres * seconds * 1000)));
            }
        }
        com.google.gson.JsonObject track = new com.google.gson.JsonObject();
        track.addProperty("startTime", createTime);
        track.addProperty("endTime", (createTime + seconds) * 1000);
        track.addProperty("distance", metres);
        track.addProperty("duration", seconds);
        track.addProperty("kcal", metres / 1000 * 62);
        track.addProperty("stepCount", (long) (metres * 1.4));
        track.addProperty("acc_high", 12.5);
        track.addProperty("runType", runType);
        track.addProperty("args_utime", argsUtime);
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.add("track", track);
        data.add("origin", valid.get(0));
        data.add("end", valid.get(valid.size() - 1));
        data.add("validPoints", valid);
        data.add("pausePoints", new com.google.gson.JsonArray());
        data.add("continuePoints", new com.google.gson.JsonArray());
        data.add("KMPoints", km);
        Map<String, Map<String, Object>> runs = TestSupport.server().table("map.runs", java.util.HashMap::new);
        Map<String, Object> run = new java.util.LinkedHashMap<>();
        run.put("id", "r" + createTime);
        run.put("zm_id", user.get("zm_id"));
        run.put("create_time", createTime);
        run.put("distance", metres);
        run.put("runtime", seconds);
        run.put("run_type", runType);
        run.put("args_utime", argsUtime);
        run.put("route_data", data.toString());
        runs.put("r" + createTime, run);
        return run;
    }

    private static com.google.gson.JsonObject point(double metres, long millis) {
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        p.addProperty("speed", 3.0);
        p.addProperty("distance", metres);
        p.addProperty("ele", 10 + metres / 100);
        p.addProperty("lat", 30 + metres / Fixes.M);
        p.addProperty("lon", 120.0);
        p.addProperty("timeInterval", millis);
        p.addProperty("stepCount", (int) (metres * 1.4));
        return p;
    }

    /**
     * A run north of the given length, recorded and finished by the run service as the live
     * screen drives it; about 3 m/s of run time.
     */
    public static TempRouteModel recordRun(MyLocationService service, double metres) {
        // What the run button of the main page does first.
        com.welvodex.dongle.map.location.RunOperationLog.getInstance().startTempLog();
        service.startLocationService();
        service.startRecording(null);
        Fixes.settleAt(0);
        Fixes.runNorth(0, metres);
        idle((long) (metres * 5 / 3));
        service.stopRun(null);
        service.finishRun(null);
        TestSupport.waitFor(() -> RunPreferences.getTempRoute(ZmApplication.getInstance()) == null);
        return service.getTempRoute();
    }

    /** The user's run with this start time as the stand-in server keeps it, or null. */
    public static Map<String, Object> serverRun(Map<String, Object> user, long createTime) {
        Map<String, Map<String, Object>> runs = TestSupport.server().table("map.runs", java.util.HashMap::new);
        for (Map<String, Object> run : runs.values()) {
            if (user.get("zm_id").equals(run.get("zm_id")) && ((Number) run.get("create_time")).longValue() == createTime) {
                return run;
            }
        }
        return null;
    }

    /**
     * Draws the screen once, as Android's frame would: the 2D map reports "loaded" and takes a
     * requested screenshot while it draws.
     */
    public static void draw(android.app.Activity screen) {
        android.view.View root = screen.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(frame));
        idle(100);
    }
}
