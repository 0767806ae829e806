// Stand-in backend (see BackendServer): the guide pages (guide/api/GuideApi): radicals, pinyin
// syllables and tones, basic strokes and character structures, with pictures of characters drawn
// from their stroke data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

final class GuideRoutes {

    private GuideRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    static JsonObject find(BackendServer s, String list, String key, String value) {
        for (JsonElement e : s.data.getAsJsonArray(list)) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** Whether w is the first reading of its characters (examples show each character once). */
    static boolean firstReading(Dict d, JsonObject w) {
        return d.byWord.get(s(w, "word")).get(0) == w;
    }

    /** A stroke_demo with only stroke k of ch. */
    static String oneStroke(BackendServer s, String ch, int k) {
        JsonObject d = s.data.getAsJsonObject("strokes").getAsJsonObject(ch);
        JsonObject o = new JsonObject();
        JsonArray st = new JsonArray(), md = new JsonArray();
        st.add(d.getAsJsonArray("strokes").get(k));
        md.add(d.getAsJsonArray("medians").get(k));
        o.add("strokes", st);
        o.add("medians", md);
        o.add("radStrokes", new JsonArray());
        return Call.GSON.toJson(o);
    }

    static void register(BackendServer s) {
        Dict d = s.dict;

        // A character drawn from its median lines.
        s.route("media/char/*", c -> {
            String ch = c.path.substring("media/char/".length()).replace(".png", "");
            JsonObject all = s.data.getAsJsonObject("strokes");
            if (!all.has(ch)) {
                c.send(404, "text/plain", new byte[0]);
                return;
            }
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 256, 256);
            g.setColor(Color.DARK_GRAY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(new BasicStroke(14, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            for (JsonElement m : all.getAsJsonObject(ch).getAsJsonArray("medians")) {
                JsonArray pts = m.getAsJsonArray();
                for (int k = 1; k < pts.size(); k++) {
                    JsonArray a = pts.get(k - 1).getAsJsonArray(), b = pts.get(k).getAsJsonArray();
                    g.drawLine(a.get(0).getAsInt() / 4, (900 - a.get(1).getAsInt()) / 4, b.get(0).getAsInt() / 4, (900 - b.get(1).getAsInt()) / 4);
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            c.send(200, "image/png", out.toByteArray());
        });

        s.route("dict/radical/detail", c -> {
            JsonObject r = !c.param("id").isEmpty() ? find(s, "radicals", "id", c.param("id")) : find(s, "radicals", "radical", c.param("radical"));
            if (r == null) {
                c.fail("No such radical");
                return;
            }
            JsonObject res = r.deepCopy();
            res.addProperty("audio", d.audio(s(r, "pinyin")));
            res.addProperty("stroke_demo", d.strokeDemo(s(r, "radical")));
            JsonArray ex = new JsonArray();
            JsonObject first = d.byWid(c.param("wid"));
            for (JsonObject w : d.words) {
                if (!"char".equals(s(w, "type")) || !s(w, "radical").equals(s(r, "radical")) || !firstReading(d, w)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("wid", s(w, "wid"));
                o.addProperty("word", s(w, "word"));
                o.addProperty("pinyin", s(w, "pinyin"));
                o.addProperty("trans", d.trans(w));
                o.addProperty("structure", s(w, "struct"));
                o.addProperty("stroke_demo", d.strokeDemo(s(w, "word")));
                // The character the user came from leads the examples.
                if (w == first) {
                    JsonArray rest = ex.deepCopy();
                    while (ex.size() > 0) ex.remove(0);
                    ex.add(o);
                    ex.addAll(rest);
                } else {
                    ex.add(o);
                }
            }
            res.add("example", ex);
            c.ok(res);
        });

        // The four tones of a syllable.
        s.route("dict/pinyin/detail", c -> {
            String bare = Voice.bare(c.param("pinyin"));
            if (bare.isEmpty()) {
                c.fail("No such syllable");
                return;
            }
            JsonObject res = new JsonObject();
            res.addProperty("name", bare.replace('v', 'ü'));
            JsonArray list = new JsonArray();
            for (int t = 1; t <= 4; t++) {
                JsonObject o = new JsonObject();
                o.addProperty("pinyin", Voice.mark(bare, t));
                o.addProperty("audio", d.audio(Voice.mark(bare, t)));
                o.addProperty("tone", String.valueOf(t));
                list.add(o);
            }
            res.add("list", list);
            c.ok(res);
        });

        // No films exist here: the "video" is the syllable's sound.
        s.route("dict/pinyin/sydetail", c -> {
            String py = c.param("pinyin").trim();
            if (Voice.bare(py).isEmpty()) {
                c.fail("No such syllable");
                return;
            }
            JsonObject res = new JsonObject();
            res.addProperty("pinyin", py);
            res.addProperty("audio", d.audio(py));
            res.addProperty("onpic", s.baseUrl() + "media/cover/pinyin-" + URLEncoder.encode(Voice.bare(py), StandardCharsets.UTF_8) + ".png");
            res.addProperty("video", d.audio(py));
            // The size as the mobile-data notice shows it ("uses about 10.0 KB").
            int bytes = Voice.wav(py).length;
            res.addProperty("vsize", bytes < 1024 * 1024 ? String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0)
                    : String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024)));
            c.ok(res);
        });

        s.route("dict/relate/stroke", c -> {
            JsonObject b = !c.param("id").isEmpty() ? find(s, "basic_strokes", "id", c.param("id")) : find(s, "basic_strokes", "stroke", c.param("stroke"));
            if (b == null) {
                c.fail("No such stroke");
                return;
            }
            String name = s(b, "stroke");
            JsonObject res = b.deepCopy();
            res.addProperty("audio", d.audio(s(b, "pinyin")));
            res.addProperty("pinyin2", "");
            res.addProperty("audio2", "");
            JsonArray ex = new JsonArray(), variant = new JsonArray();
            for (JsonObject w : d.words) {
                if (!"char".equals(s(w, "type")) || !firstReading(d, w)) continue;
                List<String> names = d.strokeNames(s(w, "word"));
                int k = names.indexOf(name);
                if (k < 0) continue;
                if (!res.has("stroke_demo")) res.addProperty("stroke_demo", oneStroke(s, s(w, "word"), k));
                JsonObject o = new JsonObject();
                o.addProperty("wid", s(w, "wid"));
                o.addProperty("word", s(w, "word"));
                o.addProperty("pinyin", s(w, "pinyin"));
                o.addProperty("trans", d.trans(w));
                o.addProperty("stroke_demo", d.strokeDemo(s(w, "word")));
                o.addProperty("stroke_order", k);
                o.addProperty("name", name);
                ex.add(o);
            }
            // Variants: the compound strokes that begin with this one.
            for (JsonElement e : s.data.getAsJsonArray("basic_strokes")) {
                String v = s(e.getAsJsonObject(), "stroke");
                if (v.length() < 2 || !v.startsWith(name) || v.equals(name)) continue;
                for (JsonObject w : d.words) {
                    int k = "char".equals(s(w, "type")) ? d.strokeNames(s(w, "word")).indexOf(v) : -1;
                    if (k < 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("name", v);
                    o.addProperty("stroke_order", k);
                    o.addProperty("stroke_demo", d.strokeDemo(s(w, "word")));
                    variant.add(o);
                    break;
                }
            }
            if (!res.has("stroke_demo")) res.addProperty("stroke_demo", "");
            res.add("variant", variant);
            res.add("example", ex);
            c.ok(res);
        });

        s.route("dict/relate/struct", c -> {
            JsonObject st = find(s, "structures", "en_name", c.param("structure"));
            if (st == null) st = find(s, "structures", "zh_name", c.param("structure"));
            if (st == null) {
                c.fail("No such structure");
                return;
            }
            JsonObject res = st.deepCopy();
            JsonArray ex = new JsonArray();
            for (JsonObject w : d.words) {
                if (!"char".equals(s(w, "type")) || !s(w, "struct").equals(s(st, "en_name")) || !firstReading(d, w)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("wid", s(w, "wid"));
                o.addProperty("word", s(w, "word"));
                o.addProperty("pinyin", s(w, "pinyin"));
                o.addProperty("trans", d.trans(w));
                o.addProperty("img", s.baseUrl() + "media/char/" + URLEncoder.encode(s(w, "word"), StandardCharsets.UTF_8) + ".png");
                ex.add(o);
            }
            res.add("example", ex);
            c.ok(res);
        });
    }
}
