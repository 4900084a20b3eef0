/*
 * Decides when to speak run progress and hands each phrase to a VoiceBroadcaster. onLocationUpdate
 * feeds total distance and run time. Each half-kilometre reached is timestamped into kmList, and a
 * split is spoken when the half-km count reaches a multiple of the configured frequency. In
 * distance mode (onLocationUpdate) and time mode (onTimeTick), runState gates the halfway and goal
 * phrases so each is spoken once. kmList, kmIndex and runState are saved to RunPreferences as they
 * change. A run resumed after this object is recreated therefore continues from where it stopped.
 */
package com.welvodex.dongle.map.voice;

import android.content.Context;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RunProgressAnnouncer {

    private VoiceBroadcaster voiceBroadcaster;
    private Context context;

    private static final String TAG = RunProgressAnnouncer.class.getSimpleName();

    //0: 等待半程播报, 1: 等待目标播报, 2: 播报结束
    private int runState = 0;

    /**
     * Run time in seconds at each half-kilometre reached, oldest first. recordHalfKm caps it at 11
     * entries.
     */
    private List<Long> kmList;

    /**
     * Count of half-kilometres reached so far, for example 3 after 1.5 km.
     */
    private int kmIndex;



    //误差
    private static final int TIME_TOLERANCE_SECONDS = (int) TimeUnit.SECONDS.toSeconds(10);

    //可接受的距离误差
    private static final double DISTANCE_TOLERANCE = 2 * 50.0f;

    /**
     * When a run is already in progress, restores the half-km list, index and state so nothing is
     * spoken twice. A stored state outside 0 to 2 falls back to 0. Otherwise the stored run data
     * is reset and counting starts from zero.
     */
    public RunProgressAnnouncer(VoiceBroadcaster announcer) {
        voiceBroadcaster = announcer;
        context = ZmApplication.getInstance().getApplicationContext();
        if (RunRouteStore.isRunning(context)) {
            kmList = RunPreferences.getVoiceHalfKmData(context);
            kmIndex = RunPreferences.getVoiceHalfKmIndex(context);
            runState = RunPreferences.getVoiceModeTime(context);
            if (runState != 0 && runState != 1 &&
                    runState != 2) {
                runState = 0;
            }
        } else {
            RunPreferences.resetRunData(context);
            kmList = new ArrayList<>();
        }
    }

    /**
     * Drops a trailing ".0" so whole numbers are spoken without a decimal. For example, "5.0"
     * becomes "5" while "2.5" is unchanged.
     */
    private String getAverageValue(String mAverageValue) {
        if (mAverageValue.endsWith(".0")) {
            mAverageValue = mAverageValue.replace(".0", "");
        }
        return mAverageValue;
    }

    private void announceSplitIfDue() {
        // kmIndex counts half-kilometres, so this is the last mark in metres. Nothing is spoken
        // before one full interval, so with runVoiceTipFreq 1 the 500 m mark is skipped.
        long distance = kmIndex * 500;
        if (distance < MapConfig.runVoiceTipFreq * 1000) {
            return;
        }

        // With frequency 1, kmIndex 4 gives 2000 m and is spoken as "2", while kmIndex 3 gives
        // 1500 m and stays silent. With frequency 0.5, kmIndex 3 is spoken as "1.5".
        if (distance % (MapConfig.runVoiceTipFreq * 1000) == 0) {
            //半公里作为单位, 两个半公里 =1km
            String distanceText = (kmIndex % 2 == 0) ? String.valueOf(kmIndex / 2) : String.valueOf(kmIndex / 2.0f);
            String lastDistanceText;
            if (MapConfig.runVoiceTipFreq == 0.5) {
                lastDistanceText = "0.5";
            } else {
                lastDistanceText = String.valueOf((int) MapConfig.runVoiceTipFreq);
            }
            voiceBroadcaster.announceSplit(distanceText, (int) getLatestSplitTime(),
                    lastDistanceText, (int) getLastSplitDuration());
        }
    }

    private void setKmIndex(int kmIndex) {
        this.kmIndex = kmIndex;
        RunPreferences.setVoiceHalfKmIndex(context, this.kmIndex);
    }

    private void onHalfKmProgress(long mTotalDistance, long runTimeStamp) {
        LogUtils.logDebug(TAG, "update half km list,distance:" + mTotalDistance + ",time:" + runTimeStamp);
        // The distance must be strictly greater than the next mark, so exactly 500 m with kmIndex
        // 0 does not count yet.
        if ((mTotalDistance > (kmIndex + 1) * 500)) {
            //约定kmIndex从0开始,则0.5km为index 1.0km为 2
            recordHalfKm(mTotalDistance, runTimeStamp);

            LogUtils.logDebug(TAG, "kmList:" + kmList.toString());
            //检测到距离节点,则播报
            announceSplitIfDue();
        }
    }

    /**
     * Looks back runVoiceTipFreq*2 entries. With frequency 1 and kmList [150, 300, 460, 610],
     * index is 1 and the last kilometre took 610-300 = 310 s. At the first split the index is
     * negative, so the whole elapsed time is returned, which is the same span because the run
     * started at 0.
     */
    private long getLastSplitDuration() {
        long latestSplitTime = getLatestSplitTime();
        int index = (int) (kmList.size() - 1 - MapConfig.runVoiceTipFreq * 2);
        if (index < 0) {
            return latestSplitTime;
        }
        return latestSplitTime - kmList.get(index);
    }

    /**
     * Distances are in metres and runDistance in kilometres. With runDistance 5, the halfway
     * phrase fires between 2500 and 2600 m in state 0. The goal phrase fires between 5000 and 5100
     * m in state 1, which only the halfway phrase can set.
     */
    private void checkDistanceGoal(long distance) {

        if ((distance > MapConfig.runDistance * 1000 + DISTANCE_TOLERANCE)) {
            return;
        }
        if (distance >= MapConfig.runDistance * 1000 && runState == 1) {
            voiceBroadcaster.announceGoalDistance(getAverageValue(String.valueOf(MapConfig.runDistance)));
            advanceRunState();
            RunPreferences.setVoiceModeTime(context, runState);
        } else if (distance >= MapConfig.runDistance * 1000 / 2 &&
                (distance - MapConfig.runDistance * 1000 / 2 < DISTANCE_TOLERANCE) && runState == 0) {
            // %.1f followed by getAverageValue turns runDistance 4 into "2" and runDistance 5 into
            // "2.5".
            voiceBroadcaster.announceHalfwayDistance(getAverageValue(String.format("%.1f", MapConfig.runDistance / 2.0)));
            advanceRunState();
            RunPreferences.setVoiceModeTime(context, runState);
        }
    }

    /**
     * The list stays at most 11 long, and the list is saved before kmIndex.
     */
    private void recordHalfKm(long mTotalDistance, long runTimeStamp) {
        //半公里作为单位, 两个半公里 =1km
        int newIndex = (int) ((mTotalDistance) / (0.5f * 1000));
        // Example: kmIndex 0 and a jump to 1620 m give newIndex 3. Indices 1 and 2 get the latest
        // recorded time (0 if the list is empty), then the current time is appended. The skipped
        // marks therefore count as zero-length segments.
        if (newIndex - kmIndex > 1) {
            //这里距离突然跳变,可能是刚好错过了,中间的节点,需要补齐
            for (int i = kmIndex + 1; i < newIndex; i++) {
                kmList.add(getLatestSplitTime());
            }
        }
        kmList.add(runTimeStamp);
        //缓存半公里
        while (kmList.size() > 10 + 1) {
            kmList.remove(0);
        }
        RunPreferences.setVoiceHalfKmData(context, kmList);

        setKmIndex(newIndex);
    }

    /**
     * 取出最后一次分段时间
     */
    private long getLatestSplitTime() {
        return (kmList.size() == 0) ? 0 : kmList.get(kmList.size() - 1);
    }

    /**
     * 检测是否为时间播报节点,以累计跑步时间为依据
     *
     * @param runTime 累计跑步时间
     */
    private void checkTimeGoal(long runTime) {

        // Both values are in seconds. With a goal of 1800 s, the halfway phrase fires between 900
        // and 910 s in state 0. The goal phrase fires between 1800 and 1810 s in state 1.
        if ((runTime > MapConfig.runTime + TIME_TOLERANCE_SECONDS)) {
            return;
        }
        if (runTime >= MapConfig.runTime && runState == 1) {
            voiceBroadcaster.announceGoalTime((int) MapConfig.runTime);
            advanceRunState();
            RunPreferences.setVoiceModeTime(context, runState);
        } else if (runTime >= MapConfig.runTime / 2.0 && runTime - MapConfig.runTime / 2.0 < TIME_TOLERANCE_SECONDS
                && runState == 0) {
            voiceBroadcaster.announceHalfway((int) (MapConfig.runTime / 2.0));
            advanceRunState();
            RunPreferences.setVoiceModeTime(context, runState);
        }
    }

    /**
     * Each advance is saved at once, so a restored run never repeats a phrase it has already
     * spoken.
     */
    private void advanceRunState() {
        runState++;
        RunPreferences.setVoiceModeTime(context, runState);
    }


    /**
     * Converts milliseconds to seconds. Time goals are checked only when runMode is 4003.
     */
    public void onTimeTick(long timestamp) {
        //时间模式
        if (MapConfig.runMode == 4003) {
            checkTimeGoal(timestamp / 1000);
        }
    }

    public void onLocationUpdate(RunLocationModel location) {
        //距离模式
        if (runState <= 1 && MapConfig.runMode == 4002) {
            checkDistanceGoal((long) location.getTotalRunDistance());
        }
        onHalfKmProgress((long) location.getTotalRunDistance(), location.getRunTimeStamp() / 1000);
    }

}
