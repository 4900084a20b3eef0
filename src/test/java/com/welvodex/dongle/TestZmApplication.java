package com.welvodex.dongle;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric uses this in place of ZmApplication in every test (it looks for "Test" + the manifest's
 * application class). A real process has one Application; the tests' JVM has one per test, so the
 * process-wide state that the first one set up is cleared before each test's app starts.
 * The tests reach only this machine: a connection the app or an SDK opens to any other host goes to a
 * closed loopback port and fails at once.
 */
public class TestZmApplication extends ZmApplication {

    static {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host == null || host.equals("localhost") || host.startsWith("127.") || host.contains("::1")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                Proxy.Type type = "socket".equals(uri.getScheme()) ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
                return Collections.singletonList(new Proxy(type, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @Override
    public void onCreate() {
        reset("com.welvodex.dongle.util.PreferenceStore", "instance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("de.greenrobot.event.EventBus", "defaultInstance", null);
        reset("com.welvodex.dongle.util.AppUtils", "lastToastMessage", "");
        reset("com.welvodex.dongle.util.AppUtils", "lastToastTime", 0L);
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
