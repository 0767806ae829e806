// Stand-in backend (see BackendServer): the dictionary endpoints (dictionary/api/DictApi), built
// from the words, sentences and usages of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DictRoutes {

    private DictRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    /** {wid, word, pinyin, trans} (SimilarCharacter, and RelatePhrase with a type). */
    static JsonObject item(Dict d, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("wid", s(w, "wid"));
        o.addProperty("word", s(w, "word"));
        o.addProperty("pinyin", s(w, "pinyin"));
        o.addProperty("trans", d.trans(w));
        return o;
    }

    /** Other characters with the same radical. */
    static JsonArray similarChars(Dict d, JsonObject w) {
        JsonArray out = new JsonArray();
        if (!"char".equals(s(w, "type"))) return out;
        for (JsonObject x : d.words) {
            if ("char".equals(s(x, "type")) && s(x, "radical").equals(s(w, "radical")) && !s(x, "word").equals(s(w, "word"))) {
                out.add(item(d, x));
            }
        }
        return out;
    }

    /** Other entries read with the same syllables: any tone (exact false) or the same tones (exact true). */
    static JsonArray samePron(Dict d, JsonObject w, boolean exact) {
        JsonArray out = new JsonArray();
        String key = key(s(w, "pinyin"), exact);
        for (JsonObject x : d.words) {
            if (!s(x, "word").equals(s(w, "word")) && key(s(x, "pinyin"), exact).equals(key)) out.add(item(d, x));
        }
        return out;
    }

    private static String key(String pinyin, boolean tones) {
        StringBuilder sb = new StringBuilder();
        for (String syl : Voice.syllables(pinyin)) sb.append(Voice.bare(syl)).append(tones ? Voice.tone(syl) : "").append(' ');
        return sb.toString();
    }

    /** Longer words and idioms that contain w, by kind. */
    static Map<String, JsonArray> related(Dict d, JsonObject w) {
        Map<String, JsonArray> out = new HashMap<>();
        for (String k : new String[]{"word", "idiom", "proverb"}) out.put(k, new JsonArray());
        for (JsonObject x : d.words) {
            String type = s(x, "type");
            if (out.containsKey(type) && s(x, "word").length() > s(w, "word").length() && s(x, "word").contains(s(w, "word"))) {
                JsonObject o = item(d, x);
                o.addProperty("type", type);
                out.get(type).add(o);
            }
        }
        return out;
    }

    static JsonObject vocab(Dict d, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("wid", s(w, "wid"));
        o.addProperty("word", s(w, "word"));
        o.addProperty("level", "HSK " + BackendServer.i(w, "level"));
        o.addProperty("trans", d.trans(w));
        return o;
    }

    /** The dictionary words of text (by its split), each once, without skip. */
    static List<JsonObject> wordsIn(Dict d, String text, String skip) {
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (String part : d.split(text).split("/")) {
            JsonObject x = d.find(part, "");
            if (x != null && !part.equals(skip) && seen.add(part)) out.add(x);
        }
        return out;
    }

    static List<JsonObject> usages(BackendServer s, JsonObject w) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("usages")) {
            if (s(e.getAsJsonObject(), "of").equals(s(w, "wid"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Entries whose English meaning has word q. */
    static List<JsonObject> english(Dict d, String q) {
        List<JsonObject> out = new ArrayList<>();
        String needle = q.trim().toLowerCase();
        if (needle.isEmpty()) return out;
        for (JsonObject x : d.words) {
            if ((" " + d.trans(x).toLowerCase().replaceAll("[^a-z0-9 ]", " ") + " ").contains(" " + needle + " ")) out.add(x);
        }
        return out;
    }

    /** The app's EntryEntity of w for user. */
    static JsonObject entry(BackendServer s, JsonObject w, JsonObject user) {
        Dict d = s.dict;
        String word = s(w, "word");
        boolean isChar = "char".equals(s(w, "type"));
        JsonObject base = new JsonObject();
        base.addProperty("word_style", isChar ? 1 : "idiom".equals(s(w, "type")) ? 3 : 2);
        base.addProperty("wid", s(w, "wid"));
        base.addProperty("word", word);
        base.addProperty("tts_word", word);
        base.addProperty("pinyin", s(w, "pinyin"));
        base.addProperty("audio", d.audio(s(w, "pinyin")));
        JsonArray tags = new JsonArray();
        JsonObject tag = new JsonObject();
        tag.addProperty("bid", 1);
        tag.addProperty("tag", "hsk-" + BackendServer.i(w, "level"));
        tag.addProperty("name", "HSK" + BackendServer.i(w, "level"));
        tags.add(tag);
        base.add("word_tag", tags);
        base.addProperty("level", "HSK " + BackendServer.i(w, "level"));
        JsonArray pinyins = new JsonArray();
        List<JsonObject> readings = d.byWord.get(word);
        if (readings.size() > 1) {
            for (JsonObject r : readings) {
                JsonObject p = new JsonObject();
                p.addProperty("wid", s(r, "wid"));
                p.addProperty("pinyin", s(r, "pinyin"));
                pinyins.add(p);
            }
        }
        base.add("pinyins", pinyins);
        JsonArray np = new JsonArray();
        List<String> syls = Voice.syllables(s(w, "pinyin"));
        boolean writeable = true;
        for (int i = 0; i < word.length(); i++) {
            String ch = word.substring(i, i + 1);
            writeable &= !d.strokeDemo(ch).isEmpty();
            if (isChar) continue;
            String py = i < syls.size() ? syls.get(i) : "";
            JsonObject c = d.find(ch, py);
            JsonObject o = new JsonObject();
            o.addProperty("word", ch);
            o.addProperty("pinyin", py);
            o.addProperty("wid", c == null ? "" : s(c, "wid"));
            np.add(o);
        }
        base.add("np_split", np);
        base.addProperty("has_usage", usages(s, w).isEmpty() ? 0 : 1);
        base.addProperty("favorite", d.favorite(user, s(w, "wid")) ? 1 : 0);
        base.addProperty("writeable", writeable ? 1 : 0);

        JsonObject e = new JsonObject();
        e.add("base", base);
        if (isChar) {
            String[] sy = Voice.shengYun(s(w, "pinyin"));
            JsonObject ext = new JsonObject();
            ext.addProperty("sheng", sy[0]);
            ext.addProperty("yun", sy[1]);
            ext.addProperty("tone", Voice.tone(s(w, "pinyin")));
            ext.addProperty("trad", s(w, "trad"));
            ext.addProperty("strokes", BackendServer.i(w, "strokes"));
            ext.addProperty("radical", s(w, "radical"));
            JsonObject rad = radical(s, s(w, "radical"));
            ext.addProperty("radical_pinyin", rad == null ? "" : s(rad, "pinyin"));
            ext.addProperty("radical_trans", rad == null ? "" : s(rad, "en_name"));
            ext.addProperty("struct", s(w, "struct"));
            e.add("word_ext", ext);
        }
        // At most four sentences a sense: the app shows three and, at exactly four, links to the
        // full list of dict/explain/list.
        JsonArray explain = d.explains(w, true);
        for (JsonElement x : explain) {
            JsonArray sents = x.getAsJsonObject().getAsJsonArray("sents");
            while (sents.size() > 4) sents.remove(4);
        }
        e.add("explain", explain);
        JsonArray rel = new JsonArray();
        for (JsonArray a : related(d, w).values()) rel.addAll(a);
        e.add("relate_word_full", rel);
        e.add("similar_char", similarChars(d, w));
        e.add("similar_pron", samePron(d, w, false));
        e.add("word_similar_pron", samePron(d, w, true));
        JsonArray vocabulary = new JsonArray();
        StringBuilder text = new StringBuilder();
        JsonArray ex = w.getAsJsonArray("explain");
        for (int n = 0; n < ex.size(); n++) for (JsonObject st : d.sentencesOf(w, n)) text.append(s(st, "zh"));
        for (JsonObject x : wordsIn(d, text.toString(), word)) vocabulary.add(vocab(d, x));
        e.add("vocabulary", vocabulary);
        return e;
    }

    static JsonObject radical(BackendServer s, String r) {
        for (JsonElement e : s.data.getAsJsonArray("radicals")) {
            if (s(e.getAsJsonObject(), "radical").equals(r)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The entry a request names by wid (or by query text). */
    static JsonObject target(BackendServer s, Call c) {
        JsonObject w = s.dict.byWid(c.param("wid"));
        if (w == null && !c.param("query").isEmpty()) w = s.dict.find(c.param("query"), "");
        return w;
    }

    static void register(BackendServer s) {
        Dict d = s.dict;
        s.route("dict/word/detail", c -> {
            JsonObject w = target(s, c);
            String q = c.param("query").trim();
            if (w == null && !q.isEmpty() && q.matches("[A-Za-z][A-Za-z '\\-]*")) {
                // An English query: its head and the Chinese words that mean it.
                JsonObject e = new JsonObject();
                JsonObject base = new JsonObject();
                base.addProperty("word_style", 4);
                base.addProperty("word", q);
                base.addProperty("tts_word", q);
                e.add("base", base);
                JsonArray vocabulary = new JsonArray();
                for (JsonObject x : english(d, q)) vocabulary.add(vocab(d, x));
                e.add("vocabulary", vocabulary);
                c.okEncrypted(e);
                return;
            }
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            Map<String, Integer> hits = s.part("dict.hits", HashMap::new);
            hits.merge(s(w, "wid"), 1, Integer::sum);
            c.okEncrypted(entry(s, w, c.userOrNull()));
        });

        s.route("dict/word/usage", c -> {
            JsonObject w = target(s, c);
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : usages(s, w)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", s(u, "title"));
                o.addProperty("intro", s(u, "intro"));
                JsonArray sents = new JsonArray();
                for (JsonElement id : u.getAsJsonArray("sents")) sents.add(d.sentence(d.sentences.get(id.getAsString())));
                o.add("sents", sents);
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            c.okEncrypted(res);
        });

        s.route("dict/explain/list", c -> {
            JsonObject w = target(s, c);
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            JsonObject res = new JsonObject();
            res.add("list", d.explains(w, true));
            c.okEncrypted(res);
        });

        s.route("dict/relate/schar", c -> {
            JsonObject w = target(s, c);
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            JsonObject res = new JsonObject();
            res.add("list", similarChars(d, w));
            c.ok(res);
        });

        s.route("dict/relate/spron", c -> {
            JsonObject w = target(s, c);
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            JsonObject res = new JsonObject();
            res.add("list", samePron(d, w, false));
            c.ok(res);
        });

        s.route("dict/relate/list", c -> {
            JsonObject w = target(s, c);
            if (w == null) {
                c.fail("No such entry");
                return;
            }
            JsonObject res = new JsonObject();
            for (Map.Entry<String, JsonArray> e : related(d, w).entrySet()) res.add(e.getKey(), e.getValue());
            c.ok(res);
        });
    }
}
