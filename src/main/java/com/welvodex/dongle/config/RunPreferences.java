/*
 * Static accessors over named shared-preference files for run state: voice prompt settings, the
 * run mode and its distance or time goal, the running flag, run and pause times, a cached
 * temporary route and a JSON list of valid points. Several setters also copy the value into
 * MapConfig statics, so in-memory readers see it without a preference read. The goal getters
 * depend on isRunning, so they report zero outside a run.
 */
package com.welvodex.dongle.config;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PrefsUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 跑步轨迹类XmlPrefersUtils。
 */
public class RunPreferences extends PrefsUtils {

    private static Context getAppContext() {
        return ZmApplication.getInstance().getApplicationContext();
    }

    public static int getVoiceCountDownTime(Context context) {
        int time = getInt2(context, "run_common", "run_set_voice_count_down_time");
        // Integer.MIN_VALUE is treated as unset and mapped to a default of 3.
        return time == Integer.MIN_VALUE ? 3 : time;
    }

    public static double getVoiceFrequency(Context context) {
        int time = getInt2(context, "run_common", "run_set_voice_freq");
        // The value is stored as tenths: a saved 15 reads back as 1.5, and unset reads as 1.0.
        return time == Integer.MIN_VALUE ? 1.0 : time / 10d;
    }

    public static boolean isVoiceTipEnabled(Context context) {
        return getBoolean2(context, "run_common", "run_set_voice_tip", true);
    }

    public static int getVoiceHalfKmIndex(Context context) {
        return getInt2(context, "run_voice", "run_voice_hald_km_index");
    }

    public static int getVoiceModeTime(Context context) {
        return getInt2(context, "run_voice", "run_voice_mode_time");
    }

    public static List<Long> getVoiceHalfKmData(Context context) {
        String str = getString2(context, "run_voice", "run_voice_half_km_data");
        List<Long> list = new ArrayList<Long>();
        // Parses the List.toString form written by setVoiceHalfKmData, such as [120, 250]; []
        // yields an empty list and a non-numeric element throws NumberFormatException.
        if (str.contains("[") && str.contains("]")) {
            str = str.replace("[", "").replace("]", "").trim();
            if (!str.equals("")) {
                String[] temp = str.split(",");
                for (String s : temp) {
                    Long l = Long.parseLong(s.trim());
                    list.add(l);
                }
            }
        }
        return list;
    }

    public static int getOperationUploadKey() {
        int result = getInt2(ZmApplication.getInstance(), "xml_name_operation_upload_key", "xml_key_operation_upload_key");
        // An unset key reads as 0.
        return result == Integer.MIN_VALUE ? 0 : result;
    }

    public static long getPauseTime() {
        long time = getLong2(ZmApplication.getInstance(), "xml_name_pause_time", "xml_key_pause_time");
        return time;
    }

    public static TempRouteModel getTempRoute(Context context) {
        // Returns whatever getObject deserializes from xml_name_run_map; clearTempRoute removes
        // that file.
        TempRouteModel route = (TempRouteModel) getObject(context, "xml_name_run_map", "xml_key_route", TempRouteModel.class);
        return route;
    }

    public static double getRunDistanceGoal() {
        // Returns the stored goal divided by 10000 only while running in mode 4002; 5.0 saved by
        // setRunDistance is stored as 50000 and comes back as 5.0.
        if (RunRouteStore.isRunning(getAppContext()) && getRunMode() == 4002) {
            return getInt2(getAppContext(), "run_common", "run_mode_distance") / 10000.0;
        }
        return 0.0;
    }

    public static double getRunTimeLimit() {
        // The result is non-zero only while running in mode 4003, and the stored int is returned
        // unscaled.
        if (RunRouteStore.isRunning(getAppContext()) && getRunMode() == 4003) {
            return getInt2(getAppContext(), "run_common", "run_mode_time");
        }
        return 0.0;
    }

    public static void setRunDistance(double distanceGoal) {
        MapConfig.runDistance = distanceGoal;
        // The goal is scaled by 10000 and truncated, so precision beyond four decimal places is
        // lost.
        putInt(getAppContext(), "run_common", "run_mode_distance", (int) (distanceGoal * 10000));
    }

    public static void setOperationUploadKey(int vaule) {
        putInt(ZmApplication.getInstance(), "xml_name_operation_upload_key", "xml_key_operation_upload_key", vaule);
    }

    public static void setVoiceModeTime(Context context, int data) {
        putInt(context, "run_voice", "run_voice_mode_time", data);
    }

    public static void setPauseTime(long time) {
        putLong(ZmApplication.getInstance(), "xml_name_pause_time", "xml_key_pause_time", time);
    }

    public static void setVoiceFrequency(Context context, double frequency) {
        // The frequency is truncated to tenths: 1.25 is stored as 12 and reads back as 1.2.
        putInt(context, "run_common", "run_set_voice_freq", (int) (frequency * 10));
    }

    public static void setVoiceHalfKmData(Context context, List<Long> splitKm) {
        // Stored with List.toString, the format that getVoiceHalfKmData parses back.
        putString(context, "run_voice", "run_voice_half_km_data", splitKm.toString());
    }

    public static void clearTempRoute(Context context) {
        clearPrefs(context, "xml_name_run_map");
    }

    public static void setVoiceTip(Context context, boolean show) {
        putBoolean(context, "run_common", "run_set_voice_tip", show);
    }

    public static void setVoiceCountDownTime(Context context, int time) {
        putInt(context, "run_common", "run_set_voice_count_down_time", time);
    }

    public static void setRunMode(int mode) {
        MapConfig.runMode = mode;
        putInt(getAppContext(), "run_common", "run_mode", mode);
    }

    public static void setVoiceHalfKmIndex(Context context, int index) {
        putInt(context, "run_voice", "run_voice_hald_km_index", index);
    }

    public static void addValidPoint(Context context, RunLocationModel model) {
        // Reads, appends and rewrites the whole JSON list, so each call costs time in proportion
        // to the points already stored.
        List<RunLocationModel> validPoint = getValidPoints(context);
        if (validPoint == null) {
            validPoint = new ArrayList<RunLocationModel>();
        }
        validPoint.add(model);
        saveValidPoints(context, validPoint);
    }

    public static void saveTempRoute(Context context, TempRouteModel route) {
        putObject(context, "xml_name_run_map", "xml_key_route", route);
    }

    public static void saveValidPoints(Context context, List<RunLocationModel> model) {
        // A null or empty list writes nothing and leaves any earlier list in place;
        // clearValidPoints is what empties it.
        if (model == null || model.size() == 0)
            return;
        Gson gson = new Gson();
        Type type = new RunLocationListToken2().getType();
        String json = gson.toJson(model, type);
        putString(context, "xml_name_vaild_points", "xml_key_vaild_points", json);
    }

    public static void setRunning(Context context, boolean isRuning) {
        LogUtils.logDebug("isRunning", "setIsRuning -- " + isRuning);
        // The whole file is cleared before the flag is written, so it holds only this key.
        clearPrefs(context, "xml_name_is_running");
        putBoolean(context, "xml_name_is_running", "xml_key_is_running", isRuning);
        // 以多进程模式重新打开，使其他进程读取到最新值
        context.getSharedPreferences("xml_name_is_running", Context.MODE_MULTI_PROCESS);
    }

    public static void clearRunTime() {
        clearPrefs(getAppContext(), "xml_name_run_time");
    }

    public static void setRunTime(long currentRunTime) {
        putLong(getAppContext(), "xml_name_run_time", "xml_key_run_time", currentRunTime);
    }

    public static void setRunTimeLimit(int time) {
        MapConfig.runTime = time;
        putInt(getAppContext(), "run_common", "run_mode_time", time);
    }

    /**
     * @return 4002 距离模式，4003 时间模式，其余情况为 4001
     */
    public static int getRunMode() {
        int mode = 4001;
        // Outside a run the mode is always 4001, whatever is stored; stored values other than 4002
        // and 4003 also map to 4001.
        if (RunRouteStore.isRunning(getAppContext())) {
            int savedMode = getInt2(getAppContext(), "run_common", "run_mode");
            if (savedMode == 4002 || savedMode == 4003) {
                mode = savedMode;
            }
        }
        return mode;
    }

    public static boolean isRunning(Context context) {
        // Reads the flag twice, once for the log line and once for the result; a missing key reads
        // as false.
        LogUtils.logDebug("isRunning", "getIsRunning -- " + getBooleanDefaultFalse(context, "xml_name_is_running", "xml_key_is_running"));
        return getBooleanDefaultFalse(context, "xml_name_is_running", "xml_key_is_running");
    }

    public static long getRunTime() {
        return getLong2(getAppContext(), "xml_name_run_time", "xml_key_run_time");
    }

    public static List<RunLocationModel> getValidPoints(Context context) {
        String json = getString2(context, "xml_name_vaild_points", "xml_key_vaild_points");
        // Returns null, not an empty list, when nothing is stored.
        if (TextUtils.isEmpty(json))
            return null;
        Gson gson = new Gson();
        Type type = new RunLocationListToken().getType();
        List<RunLocationModel> list = gson.fromJson(json, type);
        return list;
    }

    public static void clearValidPoints(Context context) {
        clearPrefs(context, "xml_name_vaild_points");
    }

    public static void resetRunData(Context context) {
        // Resets voice progress: an empty half-km list, index 0 and mode time 0.
        setVoiceHalfKmData(context, new ArrayList<Long>());
        setVoiceHalfKmIndex(context, 0);
        setVoiceModeTime(context, 0);
    }

    public static boolean isFirstRun(Context context) {
        // Returns true until markHadRun has stored the flag.
        return !getBooleanDefaultFalse(context, "run_common", "run_had_run");
    }

    public static void markHadRun(Context context) {
        putBoolean(context, "run_common", "run_had_run", true);
    }

}
