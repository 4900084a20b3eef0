package com.welvodex.dongle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server and waiting for HTTP answers on the main thread. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The stand-in server, started once per JVM on a free loopback port, with the app's base URL set to it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ApiConfig.setBaseUrl(server.baseUrl());
        ApiConfig.weChatApiHost = server.baseUrl();      // WeChat's server: the stand-in too
        pointOtherVersionAt(server.baseUrl());
        return server;
    }

    /** The other version reads its hosts from assets/app.properties: point them at the same server. */
    private static void pointOtherVersionAt(String baseUrl) {
        try {
            Class<?> c = Class.forName("com.welvodex.dongle.configuration.AppProperties");
            Object instance = c.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = c.getDeclaredField("sProperties");
            f.setAccessible(true);
            java.util.Properties p = (java.util.Properties) f.get(instance);
            p.setProperty("APP_MAIN_ADDRESS", baseUrl);
            p.setProperty("APP_MAIN_ADDRESS_TEST", baseUrl + "/t/");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form POST to the stand-in server, as the app sends it; returns the answer's JSON. */
    public static org.json.JSONObject post(String path, String... pairs) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(java.net.URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
