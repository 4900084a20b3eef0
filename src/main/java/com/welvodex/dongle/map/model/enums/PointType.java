/*
 * Int codes 4000 to 4004 for a point's role; they overlap numerically with the RunState and
 * GpsSignal codes, so the value alone doesn't tell them apart.
 */
package com.welvodex.dongle.map.model.enums;

public class PointType {
    // 起点
    public final static int START = 4000;

    // 有效点
    public final static int VAILD = 4001;

    // km点
    public final static int KM = 4002;

    // 暂停点
    public final static int PAUSE = 4003;

    // 继续点
    public final static int CONTINUE = 4004;
}
