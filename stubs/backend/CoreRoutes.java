// Stand-in backend (see BackendServer): the core endpoints (core/api/CommonApi), upload tickets
// with the object store the Aliyun OSS SDK's PutObject writes to, and generated media.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

final class CoreRoutes {

    static final String BUCKET = "hanbook";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CoreRoutes() {
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void register(BackendServer s) {
        s.route("user/login", c -> {
            String openid = c.param("openid");
            if (openid.isEmpty()) {
                c.fail("Sign-in needs the account id");
                return;
            }
            String key = c.param("opentype") + ":" + openid;
            Integer known = s.openIds.get(key);
            JsonObject u = known == null ? s.newUser(key, c.param("openuname"), c.param("openpic")) : s.users.get(known);
            int uid = BackendServer.i(u, "uid");
            // One live session per user: a sign-in elsewhere ends the older one.
            s.sessions.values().removeIf(v -> v == uid);
            String token = token();
            s.sessions.put(token, uid);
            c.addHeader("Set-Cookie", Call.COOKIE + "=" + token + "; Path=/; HttpOnly");
            JsonObject res = new JsonObject();
            res.addProperty("regcode", known == null ? BackendServer.s(u, "code") : "");
            c.envelope(uid, "", res);
        });

        s.route("user/invite/getcode", c -> {
            JsonObject res = new JsonObject();
            res.addProperty("code", BackendServer.s(c.user(), "code"));
            c.ok(res);
        });

        s.route("dict/word/brief", c -> {
            JsonObject w = s.dict.find(c.param("zh"), c.param("pinyin"));
            if (w == null) {
                c.fail("No entry for " + c.param("zh"));
                return;
            }
            c.ok(s.dict.brief(w, c.userOrNull(), !"1".equals(c.param("simple"))));
        });

        s.route("learn/collect/add", c -> {
            JsonArray collect = BackendServer.list(c.user(), "collect");
            String wid = c.param("wid");
            if (s.dict.byWid(wid) == null) {
                c.fail("No such word");
                return;
            }
            JsonPrimitive p = new JsonPrimitive(wid);
            if (!collect.contains(p)) collect.add(p);
            c.ok();
        });

        s.route("learn/collect/del", c -> {
            JsonArray collect = BackendServer.list(c.user(), "collect");
            for (String wid : c.param("wids").split(",")) collect.remove(new JsonPrimitive(wid.trim()));
            c.ok();
        });

        // Audio of a syllable: type 1 the pinyin alone, 2 and 3 with its character.
        s.route("dict/pinyin/read", c -> {
            String py = c.param("pinyin");
            if (py.isEmpty() && !c.param("char").isEmpty()) {
                JsonObject w = s.dict.find(c.param("char"), "");
                py = w == null ? "" : BackendServer.s(w, "pinyin");
            }
            c.send(200, "audio/wav", Voice.wav(py));
        });
        s.route("media/voice", c -> c.send(200, "audio/wav", Voice.wav(c.param("py"))));

        // Cover pictures: a gradient whose colours come from the name.
        s.route("media/cover/*", c -> {
            int h = c.path.hashCode();
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.95f),
                    240, 160, Color.getHSBColor(((h >> 8) & 0xff) / 255f, 0.6f, 0.75f)));
            g.fillRect(0, 0, 240, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            c.send(200, "image/png", out.toByteArray());
        });

        // A ticket allows one PutObject of key "upload/<path>/<uid>/<file>" for an hour.
        s.route("misc/upload/ticket", c -> {
            JsonObject u = c.userOrNull();
            String kind = c.param("path");
            String file = c.param("file").replaceAll(".*[/\\\\]", "");
            if (!kind.matches("[a-z]+") || file.isEmpty()) {
                c.fail("Upload needs a path and a file name");
                return;
            }
            String key = "upload/" + kind + "/" + (u == null ? 0 : BackendServer.i(u, "uid")) + "/" + file;
            JsonObject t = new JsonObject();
            t.addProperty("akid", "STS." + token().substring(0, 16));
            t.addProperty("aksecret", token());
            t.addProperty("token", token());
            t.addProperty("path", key);
            t.addProperty("bucket", BUCKET);
            t.addProperty("region", "local");
            t.addProperty("endpoint", s.baseUrl().substring(0, s.baseUrl().length() - 1));
            t.addProperty("expiration", Instant.now().plusSeconds(3600).toString());
            t.addProperty("domain", s.baseUrl() + BUCKET + "/");
            tickets(s).put(BackendServer.s(t, "token"), t);
            c.ok(t);
        });

        // The OSS SDK puts path-style (http://127.0.0.1:PORT/<bucket>/<key>) for an IP endpoint,
        // and to http://host:PORT/<key> for a host name it takes as a custom domain.
        BackendServer.Route store = c -> {
            String key = c.path.startsWith(BUCKET + "/") ? c.path.substring(BUCKET.length() + 1) : c.path;
            Map<String, byte[]> objects = s.part("oss.objects", HashMap::new);
            Map<String, String> types = s.part("oss.types", HashMap::new);
            if ("PUT".equals(c.method)) {
                JsonObject t = tickets(s).get(String.valueOf(c.header("x-oss-security-token")));
                // The ticket is matched only by its token, key and expiry, plus a check that the
                // Authorization header contains the ticket's akid. The signature built from
                // aksecret is never verified, unlike OSS, which rejects a PUT whose signature does
                // not match the secret key.
                if (t == null || !key.equals(BackendServer.s(t, "path"))
                        || Instant.parse(BackendServer.s(t, "expiration")).isBefore(Instant.now())
                        || !String.valueOf(c.header("Authorization")).contains(BackendServer.s(t, "akid"))) {
                    ossError(c, 403, "AccessDenied", "The upload ticket does not allow this object.");
                    return;
                }
                objects.put(key, c.body);
                String type = c.header("Content-Type");
                types.put(key, type == null ? "application/octet-stream" : type);
                c.addHeader("ETag", "\"" + Call.md5Bytes(c.body).toUpperCase() + "\"");
                c.addHeader("x-oss-request-id", token().substring(0, 24).toUpperCase());
                c.send(200, "text/plain", new byte[0]);
            } else if (objects.containsKey(key)) {
                c.send(200, types.get(key), objects.get(key));
            } else {
                ossError(c, 404, "NoSuchKey", "The specified key does not exist.");
            }
        };
        s.route(BUCKET + "/*", store);
        s.route("upload/*", store);
    }

    static Map<String, JsonObject> tickets(BackendServer s) {
        return s.part("oss.tickets", HashMap::new);
    }

    private static void ossError(Call c, int status, String code, String message) throws java.io.IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + token().substring(0, 24).toUpperCase() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        c.addHeader("x-oss-request-id", token().substring(0, 24).toUpperCase());
        c.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
