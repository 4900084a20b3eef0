/*
 * Derives a channel name from a marker entry inside the app's own APK file and keeps it in a
 * static field. The first call scans the zip entries, and later calls return the stored value.
 * Read or close errors are printed and the result falls back to unknow.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static String channelName;

    public static String getChannel(Context context) {

        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        String ret = "";
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first entry whose name starts with META-INF/channel is used. If several
                // match, the zip's entry order decides.
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The channel is everything after the first underscore, so META-INF/channel_abc_x gives
        // abc_x. No match, no underscore, or only a trailing underscore leaves fewer than two
        // parts and gives unknow, which is stored too.
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            channelName = ret.substring(split[0].length() + 1);
        } else {
            channelName = "unknow";
        }
        return channelName;
    }
}
