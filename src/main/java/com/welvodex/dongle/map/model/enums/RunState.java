/*
 * Int codes for the run lifecycle, 4001 to 4007. Declaration order differs from numeric order:
 * STATE_END is 4006 and crash recovery is 4007, and as plain ints nothing restricts callers to
 * these values.
 */
package com.welvodex.dongle.map.model.enums;

public class RunState {
    // 结束
    public final static int STATE_END = 4006;

    // 开始前
    public final static int STATE_BEFORE = 4001;

    // 原点定位
    public final static int STATE_ORIGIN = 4002;

    // 跑步中
    public final static int STATE_RUNNING = 4003;

    // 等待
    public final static int STATE_WAIT = 4004;

    // 继续
    public final static int STATE_CONTINUE = 4005;

    // 崩溃后恢复跑步
    public final static int STATE_CRASH_RE_RUN = 4007;
}
