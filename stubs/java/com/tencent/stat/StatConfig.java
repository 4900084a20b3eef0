// Stand-in for Tencent MTA's StatConfig (the MTA analytics SDK is not served): keeps the channel.
package com.tencent.stat;

public class StatConfig {
    private static String installChannel;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }
}
