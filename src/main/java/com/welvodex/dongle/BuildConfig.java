package com.welvodex.dongle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
