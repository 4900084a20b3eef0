// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not served: switches the
// SDK's log output on.
package com.sina.weibo.sdk.utils;

public final class LogUtil {
    private static boolean enabled;

    private LogUtil() {
    }

    public static void enableLog() {
        enabled = true;
    }
}
