/*
 * MapConfig holds process-wide run settings in static fields: map zoom and line width, location,
 * cache and stopwatch intervals, voice prompt options, run mode and goals, and preset race
 * distances. Several fields are read from RunPreferences once, when the class is first
 * initialized. Later preference changes only appear here if code assigns the fields again.
 * getPauseTimeDescription turns the static pauseTime into localized text.
 */
package com.welvodex.dongle.map.model;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.config.RunPreferences;

/**
 * The static fields that call ZmApplication.getInstance() run once at class initialization, and
 * three of them call getApplicationContext() on it. That instance must therefore exist before
 * MapConfig is first touched, or class loading fails.
 */
public class MapConfig {
    // 地图默认放大倍数
    public static int zoom = 20;
    // 路径的宽度
    public static int mapLineWidth = AppUtils.dipToPx(ZmApplication.getInstance(), 4.0F);
    // 定位间隔
    public static long locationInterval = 5 * 1000;
    // 缓存间隔
    public static long cacheInterval = 60 * 1000;
    // 秒表计算间隔
    public static long countInterval = 1000;
    // 默认最小记录距离
    public static double minRecordDistance = 200;
    // 开启语音提示
    public static boolean runVoiceTip = RunPreferences.isVoiceTipEnabled(ZmApplication.getInstance()
        .getApplicationContext());
    // 语音提示频率
    public static double runVoiceTipFreq = RunPreferences.getVoiceFrequency(ZmApplication.getInstance()
        .getApplicationContext());
    // 语音类型
    public static int voiceType = 0;
    // 倒数秒数
    public static int countDownTime = RunPreferences.getVoiceCountDownTime(ZmApplication.getInstance()
        .getApplicationContext());
    public static final int RUN_STATE_COMMON = 0x00000fa1; // 普通跑模式
    public static final int RUN_STATE_DISTANCE = 0x00000fa2; // 距离模式
    public static final int RUN_STATE_TIME = 0x00000fa3; // 时间模式

    // 跑步模式
    public static int runMode = RunPreferences.getRunMode();
    // 当前定的目标距离（单位：米）
    public static double runDistance = RunPreferences.getRunDistanceGoal();
    // 当前设定的运行时间
    public static double runTime = RunPreferences.getRunTimeLimit();

    public static final double HALF_MARATHON = 21.0975;
    public static final double FULL_MARATHON = 42.195;
    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    public static long pauseTime = RunPreferences.getPauseTime();

    public static double RUN_DISTANCE_5 = 5000; // 5KM
    public static double RUN_DISTANCE_10 = 10000; // 10KM
    public static double RUN_DISTANCE_HALF = 21097.5; // 半程马拉松
    public static double RUN_DISTANCE_ALL = 42195; // 全程马拉松

    /**
     * The array holds boxed copies of the four distances taken at initialization, in ascending
     * order from 5 km to the full marathon. Reassigning RUN_DISTANCE_5 or the others later does
     * not change it.
     */
    public static Double[] argsUTimeRecordDistance ={RUN_DISTANCE_5,RUN_DISTANCE_10,RUN_DISTANCE_HALF,RUN_DISTANCE_ALL};

    /**
     * The method splits pauseTime, in milliseconds, into hours, minutes and seconds and skips zero
     * parts. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, each number followed
     * by its string resource. Leftover milliseconds are dropped, so any value under 1000,
     * including 0 or a negative value, yields an empty string.
     */
    public static String getPauseTimeDescription(){
        long time=pauseTime;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if(time >= HOUR) {
            hour = (int)(time/HOUR);
            time -= (hour*HOUR);
        }
        if(time >= MINUTE) {
            minute = (int)(time/MINUTE);
            time -= (minute*MINUTE);
        }
        if(time >= SECOND) {
            second = (int)(time/SECOND);
        }

        StringBuilder sb = new StringBuilder();
        if(hour != 0)
            sb.append(hour+ZmApplication.getInstance().getString(R.string.hour));
        if(minute != 0)
            sb.append(minute+ZmApplication.getInstance().getString(R.string.minute_clock));
        if(second != 0)
            sb.append(second + ZmApplication.getInstance().getString(R.string.second));
        return sb.toString();
    }

}
