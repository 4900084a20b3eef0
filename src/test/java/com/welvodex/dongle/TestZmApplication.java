package com.welvodex.dongle;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of ZmApplication in every test (it looks for "Test" + the manifest's
 * application class). A real process has one Application; the tests' JVM has one per test, so the
 * process-wide state that the first one set up is cleared before each test's app starts.
 */
public class TestZmApplication extends ZmApplication {

    @Override
    public void onCreate() {
        reset("com.welvodex.dongle.util.PreferenceStore", "instance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("de.greenrobot.event.EventBus", "defaultInstance", null);
        super.onCreate();
    }

    private static void reset(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
