/*
 * Reads the app's server base addresses from AppProperties by property key, passing an empty
 * string as the default value.
 */
package com.welvodex.dongle.net.config;

import com.welvodex.dongle.configuration.AppProperties;

public final class UrlHosts {
    public static String getHttpMainAddress() {
        return getString("APP_MAIN_ADDRESS", "");
    }

    public static String getHttpRunAddress() {
        return getString("APP_MAIN_ADDRESS_TEST", "");
    }

    private static String getString(String tag, String dValue) {
        return AppProperties.getInstance().getString(tag, dValue);
    }

}
