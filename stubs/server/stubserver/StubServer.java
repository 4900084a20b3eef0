/*
 * Stand-in for the app's backend, which can't be had here: a small working HTTP server on loopback
 * (the JDK's com.sun.net.httpserver), with in-memory state and a small seed data file (seed.json) for
 * what an operator would have entered. Each area of the app registers its endpoints in its own
 * <Area>Endpoints class. Tests start it in-process on a free port; `main` starts it for the README's run.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class StubServer {

    /** One endpoint: returns a Map/List (sent as JSON) or a {@link Raw} body. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request: query, form and multipart fields merged into params; uploaded files by field name. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final HttpExchange exchange;

        Req(String path, HttpExchange exchange) {
            this.path = path;
            this.exchange = exchange;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A body that is not JSON: an image, an APK, a zip. */
    public static final class Raw {
        final byte[] body;
        final String type;
        final int status;

        public Raw(byte[] body, String type) {
            this(200, body, type);
        }

        public Raw(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final String[] AREAS = {"Core", "Account", "Profile", "Sports", "Map",
            "BizBase", "BizSignup", "BizTrain"};

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Main version accounts: zm_id -> profile fields (phone, email, pwd, nick_name, ...). */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** access_token -> zm_id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Object> tables = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> seeds = new ConcurrentHashMap<>();
    private HttpServer server;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area + "Endpoints")
                        .getMethod("register", StubServer.class).invoke(null, s);
            } catch (ClassNotFoundException e) {
                // that area has no endpoints (yet)
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area + "Endpoints.register failed", e);
            }
        }
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.setExecutor(Executors.newFixedThreadPool(4));
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value the app's base-URL setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Returns the handler that path had before, if any. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** An area's own in-memory table, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T table(String name, Supplier<T> init) {
        return (T) tables.computeIfAbsent(name, k -> init.get());
    }

    /** seed.json (area null) or seed-<area>.json, parsed; an empty map when absent. */
    public Map<String, Object> seed(String area) {
        String name = area == null ? "seed.json" : "seed-" + area + ".json";
        return seeds.computeIfAbsent(name, n -> {
            InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + n);
            if (in == null) {
                return new LinkedHashMap<>();
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public Map<String, Object> seed() {
        return seed(null);
    }

    /** The zm_id whose access_token the request carries, or null. */
    public String userOf(Req req) {
        String token = req.param("access_token");
        return token == null ? null : tokens.get(token);
    }

    /** Gives a user a new access token. */
    public String login(String zmId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, zmId);
        return token;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("res_info", "");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(int ret, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("res_info", message);
        m.put("data", null);
        return m;
    }

    /** The main version's answer to a call that needs a login: ret -2 logs the app out (ResponseMessages). */
    public static Map<String, Object> loggedOut() {
        return fail(-2, "Please log in again");
    }

    public static Map<String, Object> bizOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 10000);
        m.put("message", "");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> bizFail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 20000);
        m.put("message", message);
        m.put("data", null);
        return m;
    }

    /** page_no (from 1) of page_size items of a list. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (from >= all.size()) {
            return new java.util.ArrayList<>();
        }
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Req req = new Req(path, ex);
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (body.length > 0) {
                req.files.put("body", body);
            }
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/*") && path.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                        h = e.getValue();
                    }
                }
            }
            if (h == null) {
                send(ex, new Raw(404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain"));
                return;
            }
            Object out = h.handle(req);
            if (out instanceof Raw) {
                send(ex, (Raw) out);
            } else {
                send(ex, new Raw(GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain"));
        }
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;                       // after boundary + CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=")) {
                req.files.put(name, content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) {
            return "";
        }
        i += a.length();
        return s.substring(i, s.indexOf(b, i));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** For the README's run: starts the server and keeps it up. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
