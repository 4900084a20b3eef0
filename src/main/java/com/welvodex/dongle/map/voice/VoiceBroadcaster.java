/*
 * A singleton that turns run events into spoken phrases. Each announce method queues a fixed
 * sequence of clip names, numbers and durations on the shared VoicePlayer, then calls
 * speakIfEnabled. If a phrase is still playing, the new clips join the same queue and play after
 * it, because speakIfEnabled does not restart a running phrase.
 */
package com.welvodex.dongle.map.voice;

public class VoiceBroadcaster {

    private static VoiceBroadcaster instance;
    private VoicePlayer player;

    private VoiceBroadcaster() {
        player = VoicePlayer.getInstance();
    }

    public static VoiceBroadcaster getInstance() {
        if (instance == null) {
            synchronized (VoiceBroadcaster.class) {
                if (instance == null) {
                    instance = new VoiceBroadcaster();
                }
            }
        }

        return instance;
    }

    /**
     * time is in seconds, and queueDuration speaks it as hours, minutes and seconds.
     */
    public void announceHalfway(int time) {
        player.queueClip("already_ran");
        player.queueDuration(time);
        player.queueClip("half_done");
        player.queueClip("come_on");
        player.speakIfEnabled();
    }

    public void announceHalfwayDistance(String distance) {
        player.queueClip("already_ran");
        player.queueDecimal(distance);
        player.queueClip("kilometer");

        player.queueClip("half_done");
        player.queueClip("come_on");
        player.speakIfEnabled();
    }

    /**
     * distance and time are the total so far, and distance2 and time2 are the last segment. For
     * example, "2", 610, "1", 310 speaks 2 km in 10 minutes 10 seconds, then the last 1 km in 5
     * minutes 10 seconds.
     */
    public void announceSplit(String distance, int time, String distance2, int time2) {
        player.queueClip("already_ran");
        player.queueDecimal(distance);
        player.queueClip("kilometer");
        player.queueClip("time_use");
        player.queueDuration(time);

        player.queueClip("last");
        player.queueDecimal(distance2);
        player.queueClip("kilometer");
        player.queueClip("time_use");
        player.queueDuration(time2);
        player.queueClip("come_on");
        player.speakIfEnabled();
    }

    public void announceStart() {
        player.queueClip("start_normal");
        player.speakIfEnabled();
    }

    public void announceGoalTime(int time) {
        player.queueClip("already_ran");
        player.queueDuration(time);
        player.queueClip("goal_done");
        player.queueClip("come_on");
        player.speakIfEnabled();
    }

    public void announceGoalDistance(String distance) {
        player.queueClip("already_ran");
        player.queueDecimal(distance);
        player.queueClip("kilometer");
        player.queueClip("goal_done");
        player.queueClip("come_on");
        player.speakIfEnabled();
    }

    public void announcePause() {
        player.queueClip("pause");
        player.speakIfEnabled();
    }

    public void announceResume() {
        player.queueClip("resume");
        player.speakIfEnabled();
    }

    public void announceFinish() {
        // stop drops any unfinished phrase first, so the finish message plays at once instead of
        // after it.
        player.stop();
        player.queueClip("finish_relax_muscle");
        player.speakIfEnabled();
    }
}
