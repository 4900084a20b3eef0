package com.welvodex.dongle.map.model.enums;

/**
 * GPS信号所处的状态
 */
public class GpsSignal {
    // 信号最强
    public final static int HIGHTEST = 4001;

    // 信号强
    public final static int HIGHTER = 4002;

    // 信号一般
    public final static int COMMON = 4003;

    // 信号较弱
    public final static int LOWER = 4004;

    // 信号最弱
    public final static int LOWEST = 4005;
}
