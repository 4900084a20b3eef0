package com.welvodex.dongle.configuration;

public interface BuildConfig {
    public static final boolean DEBUG = true;

}
