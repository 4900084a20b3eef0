/*
 * Int codes marking a line as valid (1) or pause (0); they are plain ints, not a Java enum.
 */
package com.welvodex.dongle.map.model.enums;

public class LineType {
    // 有效点
    public final static int LINE_TYPE_VAILD = 1;

    // 暂停点
    public final static int LINE_TYPE_PAUSE = 0;
}
