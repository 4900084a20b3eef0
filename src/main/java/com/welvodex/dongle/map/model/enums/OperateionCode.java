package com.welvodex.dongle.map.model.enums;

/**
 * 操作码
 */
public class OperateionCode {
    // 跑步操作码

    // 开始/on
    public final static int RUN_START = 4001;

    // 暂停/pause
    public final static int RUN_PAUSE = 4002;

    // 结束/off
    public final static int RUN_END = 4004;

    // 继续/on
    public final static int RUN_CONTINUE = 4003;

    // 跑步中/on
    public final static int RUN_RUNING = 4005;

    // 结束跑步，但是距离不足最小要求
    public final static int RUN_END_BELOW_MIN_DISTANCE = 4006;

    // 未定位到起点时暂停
    public final static int RUN_PAUSE_ON_NOT_LOCATE_ORIGIN = 4007;

    // 表示开始跑步的定位中
    public final static int RUN_START_LOCAIONING = 4008;

    // 表示继续跑步的定位中
    public final static int RUN_CONTINUE_LOCATIONING = 4009;
}
