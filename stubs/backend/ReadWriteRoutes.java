// Stand-in backend (see BackendServer): reading aloud and writing (read/api/ReadApi,
// write/api/WriteApi, and study's learn/record/read). Results go into the user's study records
// (see PersonalRoutes.record), whose id is answered in state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ReadWriteRoutes {

    private ReadWriteRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    /** The user's record of type/id, or null (no user or never studied). */
    static JsonObject existing(JsonObject u, int type, String id) {
        if (u == null) return null;
        for (com.google.gson.JsonElement e : BackendServer.list(u, "records")) {
            if (s(e.getAsJsonObject(), "uniqueid").equals(type + ":" + id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The URL of an uploaded object path ("" stays ""). */
    static String objectUrl(BackendServer s, String path) {
        return path.isEmpty() || path.contains("://") ? path : s.baseUrl() + CoreRoutes.BUCKET + "/" + path;
    }

    /** ReadItem of a word (type 1, id = wid) or a sentence (type 2, id = sentence id). */
    static JsonObject readItem(BackendServer s, JsonObject u, int type, String id) {
        String zh, py;
        if (type == 1) {
            JsonObject w = s.dict.byWid(id);
            if (w == null) return null;
            zh = s(w, "word");
            py = s(w, "pinyin");
        } else {
            JsonObject st = s.dict.sentences.get(id);
            if (st == null) return null;
            zh = s(st, "zh");
            py = s(st, "pinyin");
        }
        JsonObject r = existing(u, type, id);
        boolean read = r != null && !s(r, "rtime").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("zh", zh);
        o.addProperty("tts_zh", zh);
        o.addProperty("zh_split", s.dict.split(zh));
        o.addProperty("pinyin", py);
        o.addProperty("tts_pinyin", Voice.numbered(py));
        o.addProperty("audio", s.dict.audio(py));
        o.addProperty("has_read", read ? 1 : 0);
        o.addProperty("read_audio", read ? objectUrl(s, s(r, "audio")) : "");
        o.addProperty("read_score", read ? s(r, "ascore") : "");
        o.addProperty("read_id", read ? BackendServer.i(r, "id") : 0);
        return o;
    }

    static JsonObject list(JsonArray items) {
        JsonObject res = new JsonObject();
        res.add("list", items);
        return res;
    }

    /** Stores a reading result; answers the record id in state. */
    static void saveRead(BackendServer s, Call c, JsonObject r) throws java.io.IOException {
        double score;
        try {
            score = Double.parseDouble(c.param("ascore").trim());
        } catch (NumberFormatException e) {
            score = -1;
        }
        if (score < 0 || score > 100) {
            c.fail("The score must be 0 to 100");
            return;
        }
        r.addProperty("ascore", (int) Math.round(score));
        r.addProperty("audio", c.param("audio"));
        r.addProperty("pron", c.param("pron"));
        r.addProperty("eval", c.param("eval"));
        r.addProperty("seconds", Math.max(1, c.intParam("seconds", 1)));
        r.addProperty("source", c.param("source").isEmpty() ? "1" : c.param("source"));
        r.addProperty("rtime", PersonalRoutes.now());
        c.envelope(BackendServer.i(r, "id"), "", null);
    }

    static void register(BackendServer s) {
        // A word and its example sentences.
        s.route("dict/word/readall", c -> {
            JsonObject w = s.dict.byWid(c.param("wid"));
            if (w == null) {
                c.fail("No such word");
                return;
            }
            JsonObject u = c.userOrNull();
            JsonArray items = new JsonArray();
            items.add(readItem(s, u, 1, s(w, "wid")));
            for (int n = 0; n < w.getAsJsonArray("explain").size(); n++) {
                for (JsonObject st : s.dict.sentencesOf(w, n)) items.add(readItem(s, u, 2, s(st, "id")));
            }
            c.ok(list(items));
        });

        s.route("dict/word/read", c -> {
            JsonObject item = readItem(s, c.userOrNull(), c.intParam("type", 1), c.param("id"));
            if (item == null) {
                c.fail("Nothing to read");
                return;
            }
            JsonArray items = new JsonArray();
            items.add(item);
            c.ok(list(items));
        });

        s.route("learn/record/read", c -> {
            JsonObject u = c.user();
            int type = c.intParam("type", 1);
            String id = type == 1 ? c.param("wid") : c.param("sid");
            if (readItem(s, u, type, id) == null) {
                c.fail("Nothing to read");
                return;
            }
            saveRead(s, c, PersonalRoutes.record(s, u, type, type == 1 ? id : "", type == 1 ? "" : id));
        });

        // Reading of a single syllable or word named by its text.
        s.route("learn/record/reread", c -> {
            JsonObject u = c.user();
            JsonObject w = s.dict.find(c.param("name"), c.param("py"));
            if (w == null) {
                c.fail("No such word");
                return;
            }
            saveRead(s, c, PersonalRoutes.record(s, u, 1, s(w, "wid"), ""));
        });

        s.route("dict/word/write", c -> {
            JsonObject w = s.dict.byWid(c.param("wid"));
            if (w == null) {
                c.fail("No such word");
                return;
            }
            java.util.List<String> syls = Voice.syllables(s(w, "pinyin"));
            JsonArray strokes = new JsonArray();
            String word = s(w, "word");
            for (int n = 0; n < word.length(); n++) {
                String ch = word.substring(n, n + 1);
                String demo = s.dict.strokeDemo(ch);
                if (demo.isEmpty()) {
                    c.fail("There is no stroke order for " + ch);
                    return;
                }
                String py = n < syls.size() ? syls.get(n) : "";
                JsonObject cw = s.dict.find(ch, py);
                JsonObject o = new JsonObject();
                o.addProperty("wid", cw == null ? "" : s(cw, "wid"));
                o.addProperty("name", ch);
                o.addProperty("py", py);
                o.addProperty("audio", s.dict.audio(py));
                o.addProperty("stroke_order", String.join(",", s.dict.strokeNames(ch)));
                o.addProperty("stroke_demo", demo);
                strokes.add(o);
            }
            JsonObject r = existing(c.userOrNull(), 1, s(w, "wid"));
            boolean written = r != null && !s(r, "wtime").isEmpty();
            JsonObject res = new JsonObject();
            res.addProperty("wid", s(w, "wid"));
            res.addProperty("word", word);
            res.addProperty("pinyin", s(w, "pinyin"));
            res.addProperty("has_write", written ? 1 : 0);
            res.addProperty("write_score", written ? BackendServer.i(r, "wscore") : 0);
            res.addProperty("write_id", written ? BackendServer.i(r, "id") : 0);
            res.add("list", strokes);
            c.ok(res);
        });

        s.route("learn/record/write", c -> {
            JsonObject u = c.user();
            JsonObject w = s.dict.byWid(c.param("wid"));
            int score = c.intParam("wscore", -1);
            if (w == null || score < 0 || score > 100) {
                c.fail(w == null ? "No such word" : "The score must be 0 to 100");
                return;
            }
            JsonArray draw;
            try {
                draw = JsonParser.parseString(c.param("draw").isEmpty() ? "[]" : c.param("draw")).getAsJsonArray();
            } catch (RuntimeException e) {
                c.fail("The drawing is not readable");
                return;
            }
            JsonObject r = PersonalRoutes.record(s, u, 1, s(w, "wid"), "");
            r.addProperty("wscore", score);
            r.add("draw", draw);
            r.addProperty("wtime", PersonalRoutes.now());
            r.addProperty("wsource", c.param("source").isEmpty() ? "1" : c.param("source"));
            c.envelope(BackendServer.i(r, "id"), "", null);
        });
    }
}
