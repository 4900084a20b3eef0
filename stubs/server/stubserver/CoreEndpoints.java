/*
 * Stand-in server, the app's start and core: the app config (/auth/config), the ads (splash and
 * match-list banner), the match list paged over the operator's matches (seed.json), the version
 * check with its APK download, and the images these name. Seed: seed.json "matches", seed-core.json
 * "config", "ads" and "version".
 */
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class CoreEndpoints {
    private CoreEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("/auth/config", req -> {
            Map<String, Object> config = new LinkedHashMap<>(map(s.seed("core").get("config")));
            // The operator's interface host is this server itself.
            config.put("interface_host", s.baseUrl());
            return StubServer.ok(config);
        });

        s.route("/advertise/lists", req -> {
            int type = req.intParam("ad_type", 0);
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Object o : list(s.seed("core").get("ads"))) {
                Map<String, Object> ad = new LinkedHashMap<>(map(o));
                if (number(ad.get("ad_position")) == type) {
                    ad.put("ad_pic", s.baseUrl() + "/core/img/ad-" + ad.get("ad_id") + ".png");
                    ad.put("ad_url", absolute(s, (String) ad.get("ad_url")));
                    ads.add(ad);
                }
            }
            return StubServer.ok(ads);
        });

        s.route("/match/lists", req -> {
            List<Map<String, Object>> matches = new ArrayList<>();
            for (Object o : list(s.seed().get("matches"))) {
                Map<String, Object> match = new LinkedHashMap<>(map(o));
                Object id = match.get("id");
                String key = String.valueOf(number(id));
                match.put("id", number(id));
                match.put("pic", s.baseUrl() + "/core/img/match-" + key + ".png");
                match.put("html_1", s.baseUrl() + "/h5/match/" + key + ".html");
                match.put("html_2", s.baseUrl() + "/h5/match/" + key + "-rules.html");
                matches.add(match);
            }
            return StubServer.ok(StubServer.page(matches, req.intParam("page_no", 1), req.intParam("page_size", 10)));
        });

        s.route("/auth/check_version", req -> {
            Map<String, Object> latest = map(s.seed("core").get("version"));
            int latestCode = number(latest.get("version"));
            int clientCode = req.intParam("version", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", latestCode);
            data.put("has_new", latestCode > clientCode ? 1 : 0);
            data.put("force", number(latest.get("force")));
            data.put("url", s.baseUrl() + "/core/apk/dongle-" + latest.get("version_name") + ".apk");
            data.put("title", latest.get("title"));
            data.put("des", latest.get("des"));
            return StubServer.ok(data);
        });

        s.route("/core/apk/*", req -> new StubServer.Raw(apk(req.path.substring(req.path.lastIndexOf('/') + 1)),
                "application/vnd.android.package-archive"));

        s.route("/core/img/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            return new StubServer.Raw(png(750, name.startsWith("ad-") ? 460 : 320, name),
                    "image/png");
        });
    }

    private static String absolute(StubServer s, String url) {
        return url != null && url.startsWith("/") ? s.baseUrl() + url : url;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** Gson reads seed numbers as doubles. */
    private static int number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The package an operator would publish; here a small archive that names its version. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/release.txt"));
            zip.write(("dongle release " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/content.bin"));
            byte[] content = new byte[64 * 1024];
            new java.util.Random(name.hashCode()).nextBytes(content);
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A plain picture with its name written on it. */
    private static byte[] png(int w, int h, String text) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F, 0x7F, 0xBF));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(text, 24, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
