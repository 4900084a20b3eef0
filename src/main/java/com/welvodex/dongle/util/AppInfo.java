/*
 * Reads version data from the app's own PackageManager entry and device data from
 * android.os.Build. The two version getters catch every exception, log it, and fall back to "" or
 * 0.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.os.Build;

public class AppInfo {

    /**
     * get app version name
     */
    public static String getVersionName(Context context) {
        // Starts as "", so a failed lookup returns an empty string. A null or empty versionName
        // also returns "".
        String appVersionName = "";
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (appVersionName == null || appVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("VersionInfo", "Exception", e);
        }
        return appVersionName;
    }

    /**
     * get app version code
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
            // A code of zero or below is treated like a failure, and 0 is returned.
            if (versionCode > 0) {
                return versionCode;
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("VersionInfo", "Exception", e);
        }
        return 0;
    }

    /**
     * get system version
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * get device name
     */
    public static String getDeviceModel() {
        // Returns Build.DEVICE, the device code name, rather than Build.MODEL.
        return Build.DEVICE;
    }
}
