package com.welvodex.dongle.medal.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Medal images bundled with the app, by medal name. MedalLayout shows a bundled image instead of
 * downloading it. This build bundles none, so every medal image comes from its url.
 */
public class MedalCache {
    private static final MedalCache instance = new MedalCache();
    private final Map<String, Integer> images = new HashMap<>();

    public static MedalCache getInstance() {
        return instance;
    }

    public boolean containsKey(String name) {
        return images.containsKey(name);
    }

    public int getResId(String name) {
        return images.get(name);
    }
}
