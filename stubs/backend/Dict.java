// Stand-in backend (see BackendServer): the dictionary of the data file (words, sentences,
// strokes) and the app's shapes built from it (WordBrief, WordExplain, ExplainSentence).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dict {

    final BackendServer server;
    public final List<JsonObject> words = new ArrayList<>();
    final Map<String, JsonObject> byWid = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> byWord = new LinkedHashMap<>();
    final Map<String, JsonObject> sentences = new LinkedHashMap<>();
    /** Sentences per "wid#sense". */
    final Map<String, List<JsonObject>> sentsOf = new LinkedHashMap<>();
    int longest = 1;

    Dict(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.data.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            words.add(w);
            byWid.put(BackendServer.s(w, "wid"), w);
            byWord.computeIfAbsent(BackendServer.s(w, "word"), k -> new ArrayList<>()).add(w);
            longest = Math.max(longest, BackendServer.s(w, "word").length());
        }
        for (JsonElement e : server.data.getAsJsonArray("sentences")) {
            JsonObject s = e.getAsJsonObject();
            sentences.put(BackendServer.s(s, "id"), s);
            sentsOf.computeIfAbsent(BackendServer.s(s, "of") + "#" + BackendServer.i(s, "sense"), k -> new ArrayList<>()).add(s);
        }
    }

    public JsonObject byWid(String wid) {
        return byWid.get(wid);
    }

    /** The entry for word whose pinyin matches (tone marks or numbers, any spacing), else the first one. */
    public JsonObject find(String word, String pinyin) {
        List<JsonObject> list = byWord.get(word.trim());
        if (list == null) return null;
        String want = Voice.numbered(pinyin).replace(" ", "");
        for (JsonObject w : list) {
            if (Voice.numbered(BackendServer.s(w, "pinyin")).replace(" ", "").equals(want)) return w;
        }
        return list.get(0);
    }

    /** A URL on this server that voices the pinyin. */
    public String audio(String pinyin) {
        return server.baseUrl() + "media/voice?py=" + URLEncoder.encode(pinyin, StandardCharsets.UTF_8);
    }

    /** Splits zh into dictionary words by longest match, joined by "/" ("我很好。" gives "我/很/好/。"). */
    public String split(String zh) {
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < zh.length()) {
            int end = i + 1;
            if (isLatin(zh.charAt(i))) {
                while (end < zh.length() && isLatin(zh.charAt(end))) end++;
            } else {
                for (int n = Math.min(longest, zh.length() - i); n > 1; n--) {
                    if (byWord.containsKey(zh.substring(i, i + n))) {
                        end = i + n;
                        break;
                    }
                }
            }
            String part = zh.substring(i, end).trim();
            if (!part.isEmpty()) parts.add(part);
            i = end;
        }
        return String.join("/", parts);
    }

    private static boolean isLatin(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** ExplainSentence of a data sentence. */
    public JsonObject sentence(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", BackendServer.s(s, "id"));
        o.addProperty("zh", BackendServer.s(s, "zh"));
        o.addProperty("tts_zh", BackendServer.s(s, "zh"));
        o.addProperty("trans", BackendServer.s(s, "trans"));
        o.addProperty("zh_split", split(BackendServer.s(s, "zh")));
        o.addProperty("pinyin", BackendServer.s(s, "pinyin"));
        o.addProperty("audio", audio(BackendServer.s(s, "pinyin")));
        return o;
    }

    /** The example sentences of one sense of w. */
    public List<JsonObject> sentencesOf(JsonObject w, int sense) {
        List<JsonObject> l = sentsOf.get(BackendServer.s(w, "wid") + "#" + sense);
        return l == null ? new ArrayList<>() : l;
    }

    /** {wid, pinyin, word} of the words named in w[key] (SynonymAntonym). */
    JsonArray related(JsonObject w, String key) {
        JsonArray out = new JsonArray();
        if (!w.has(key)) return out;
        for (JsonElement e : w.getAsJsonArray(key)) {
            JsonObject r = find(e.getAsString(), "");
            if (r == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("wid", BackendServer.s(r, "wid"));
            o.addProperty("pinyin", BackendServer.s(r, "pinyin"));
            o.addProperty("word", BackendServer.s(r, "word"));
            out.add(o);
        }
        return out;
    }

    /** The WordExplain list of w; synonyms and antonyms ride on the first sense. */
    public JsonArray explains(JsonObject w, boolean withSentences) {
        JsonArray out = new JsonArray();
        JsonArray ex = w.getAsJsonArray("explain");
        for (int n = 0; n < ex.size(); n++) {
            JsonObject e = ex.get(n).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("na", BackendServer.s(e, "na"));
            o.addProperty("subject", BackendServer.s(e, "subject"));
            o.addProperty("exp", BackendServer.s(e, "exp"));
            JsonArray sents = new JsonArray();
            if (withSentences) for (JsonObject s : sentencesOf(w, n)) sents.add(sentence(s));
            o.add("sents", sents);
            o.add("synonym", n == 0 ? related(w, "synonym") : new JsonArray());
            o.add("antonym", n == 0 ? related(w, "antonym") : new JsonArray());
            out.add(o);
        }
        return out;
    }

    /** The English meanings of w joined by "; ". */
    public String trans(JsonObject w) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : w.getAsJsonArray("explain")) l.add(BackendServer.s(e.getAsJsonObject(), "exp"));
        return String.join("; ", l);
    }

    public boolean favorite(JsonObject user, String wid) {
        return user != null && BackendServer.list(user, "collect").contains(new com.google.gson.JsonPrimitive(wid));
    }

    /** WordBrief of w for user (null when signed out). */
    public JsonObject brief(JsonObject w, JsonObject user, boolean withSentences) {
        String py = BackendServer.s(w, "pinyin");
        String[] sy = py.contains(" ") ? new String[]{"", ""} : Voice.shengYun(py);
        JsonObject o = new JsonObject();
        o.addProperty("wid", BackendServer.s(w, "wid"));
        o.addProperty("word", BackendServer.s(w, "word"));
        o.addProperty("tts_word", BackendServer.s(w, "word"));
        o.addProperty("pinyin", py);
        o.addProperty("sheng", sy[0]);
        o.addProperty("yun", sy[1]);
        o.add("explain", explains(w, withSentences));
        o.addProperty("audio", audio(py));
        o.addProperty("favorite", favorite(user, BackendServer.s(w, "wid")) ? 1 : 0);
        return o;
    }

    /**
     * The basic stroke name of each stroke of ch, read from its median line (1024 box, y up):
     * straight strokes by direction and length, bent ones by their first and last leg.
     */
    public List<String> strokeNames(String ch) {
        List<String> out = new ArrayList<>();
        JsonObject all = server.data.getAsJsonObject("strokes");
        if (!all.has(ch)) return out;
        for (JsonElement m : all.getAsJsonObject(ch).getAsJsonArray("medians")) out.add(strokeName(m.getAsJsonArray()));
        return out;
    }

    static String strokeName(JsonArray pts) {
        int n = pts.size();
        double[] x = new double[n], y = new double[n];
        for (int k = 0; k < n; k++) {
            x[k] = pts.get(k).getAsJsonArray().get(0).getAsDouble();
            y[k] = pts.get(k).getAsJsonArray().get(1).getAsDouble();
        }
        // The corner is the point farthest from the chord, if the legs on both sides of it differ.
        int turn = -1;
        double cx = x[n - 1] - x[0], cy = y[n - 1] - y[0], chord = Math.max(1, Math.hypot(cx, cy)), far = 0;
        for (int k = 1; k < n - 1; k++) {
            double d = Math.abs(cx * (y[k] - y[0]) - cy * (x[k] - x[0])) / chord;
            if (d > far) {
                far = d;
                turn = k;
            }
        }
        if (turn > 0) {
            double a = Math.atan2(y[turn] - y[0], x[turn] - x[0]), b = Math.atan2(y[n - 1] - y[turn], x[n - 1] - x[turn]);
            if (far < 0.08 * chord || Math.abs(Math.atan2(Math.sin(b - a), Math.cos(b - a))) < Math.toRadians(55)) turn = -1;
        }
        if (turn < 0) return leg(x[n - 1] - x[0], y[n - 1] - y[0], true);
        String first = leg(x[turn] - x[0], y[turn] - y[0], false), last = leg(x[n - 1] - x[turn], y[n - 1] - y[turn], false);
        boolean hook = Math.hypot(x[n - 1] - x[turn], y[n - 1] - y[turn]) < 0.35 * Math.hypot(x[turn] - x[0], y[turn] - y[0]);
        if (first.equals("横") && !hook && (last.equals("竖") || last.equals("撇"))) return "横折";
        if (first.equals("横") && hook) return "横钩";
        if (first.equals("竖") && last.equals("横")) return "竖折";
        if (first.equals("竖") && last.equals("提")) return "竖提";
        if (first.equals("竖") && hook) return "竖钩";
        if (first.equals("撇") && (last.equals("捺") || last.equals("提") || last.equals("横"))) return "撇点";
        return hook ? "钩" : "折";
    }

    /** The name of one straight leg by its direction (and, for a whole stroke, a short one is a dot). */
    private static String leg(double dx, double dy, boolean whole) {
        if (whole && Math.hypot(dx, dy) < 180 && dy < 0) return "点";
        if (dy > 0 && dx > 0 && dy > 0.2 * dx) return "提";
        if (Math.abs(dy) <= 0.35 * Math.abs(dx)) return "横";
        if (Math.abs(dx) <= 0.35 * Math.abs(dy)) return "竖";
        return dx < 0 ? "撇" : "捺";
    }

    /** The stroke_demo JSON text of one character ({strokes, medians, radStrokes}), or "". */
    public String strokeDemo(String ch) {
        JsonObject all = server.data.getAsJsonObject("strokes");
        return all.has(ch) ? Call.GSON.toJson(all.get(ch)) : "";
    }
}
