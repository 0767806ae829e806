// Stand-in backend (see BackendServer): the search endpoints (search/api/SearchApi): word search by
// characters, pinyin or English, hot words, translation, and the pinyin and radical keyboards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    /** {wid, word, pinyin, explain} (CommonWord / WordEntity). */
    static JsonObject row(JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("wid", s(w, "wid"));
        o.addProperty("word", s(w, "word"));
        o.addProperty("pinyin", s(w, "pinyin"));
        List<String> l = new ArrayList<>();
        for (JsonElement e : w.getAsJsonArray("explain")) {
            l.add((s(e.getAsJsonObject(), "na") + " " + s(e.getAsJsonObject(), "exp")).trim());
        }
        o.addProperty("explain", String.join("; ", l));
        return o;
    }

    static String bareAll(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (String syl : Voice.syllables(pinyin)) sb.append(Voice.bare(syl));
        return sb.toString();
    }

    /** Entries matching q: by characters (exact, prefix, inside), by pinyin without tones, by English. */
    static List<JsonObject> search(Dict d, String q) {
        Set<JsonObject> out = new LinkedHashSet<>();
        q = q.trim();
        if (q.isEmpty()) return new ArrayList<>();
        if (q.codePoints().anyMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN)) {
            for (JsonObject w : d.words) if (s(w, "word").equals(q)) out.add(w);
            for (JsonObject w : d.words) if (s(w, "word").startsWith(q)) out.add(w);
            for (JsonObject w : d.words) if (s(w, "word").contains(q)) out.add(w);
            return new ArrayList<>(out);
        }
        String bare = Voice.bare(q.replaceAll("[\\s']", ""));
        for (JsonObject w : d.words) if (!bare.isEmpty() && bareAll(s(w, "pinyin")).equals(bare)) out.add(w);
        for (JsonObject w : d.words) if (!bare.isEmpty() && bareAll(s(w, "pinyin")).startsWith(bare)) out.add(w);
        out.addAll(DictRoutes.english(d, q));
        return new ArrayList<>(out);
    }

    static JsonObject page(int skip, int psize, List<JsonObject> all) {
        JsonObject p = new JsonObject();
        p.addProperty("skip", skip);
        p.addProperty("psize", psize);
        p.addProperty("total", all.size());
        JsonArray list = new JsonArray();
        for (int i = Math.max(skip, 0); i < Math.min(all.size(), skip + psize); i++) list.add(row(all.get(i)));
        p.add("list", list);
        return p;
    }

    static String clean(String t) {
        return t.toLowerCase().replaceAll("[\\p{Punct}\\s，。！？、；：]+", " ").trim();
    }

    static void register(BackendServer s) {
        Dict d = s.dict;

        // The most looked-up entries of this server (detail views and search picks), then the data order.
        s.route("dict/search/hot", c -> {
            Map<String, Integer> hits = s.part("dict.hits", HashMap::new);
            List<JsonObject> all = new ArrayList<>(d.words);
            all.removeIf(w -> "char".equals(s(w, "type")) && !hits.containsKey(s(w, "wid")));
            all.sort((a, b) -> hits.getOrDefault(s(b, "wid"), 0) - hits.getOrDefault(s(a, "wid"), 0));
            c.ok(page(0, 10, all));
        });

        s.route("dict/search/list", c -> {
            int psize = c.intParam("psize", 20);
            JsonObject p = page(c.intParam("skip", 0), psize <= 0 ? 20 : psize, search(d, c.param("word")));
            p.addProperty("qid", c.param("qid"));
            c.ok(p);
        });

        // A result the user opened: counted for the hot list and kept as the user's new word.
        s.route("dict/search/newword", c -> {
            String wid = c.param("wid");
            if (d.byWid(wid) == null) {
                c.fail("No such word");
                return;
            }
            Map<String, Integer> hits = s.part("dict.hits", HashMap::new);
            hits.merge(wid, 1, Integer::sum);
            JsonObject u = c.userOrNull();
            if (u != null) {
                JsonArray nw = BackendServer.list(u, "newwords");
                nw.remove(new JsonPrimitive(wid));
                nw.add(wid);
            }
            c.ok();
        });

        s.route("dict/word/translate", c -> {
            String text = c.param("word").trim();
            if (text.isEmpty()) {
                c.fail("Nothing to translate");
                return;
            }
            boolean zh = text.codePoints().anyMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN);
            String chinese = null, pinyin = "", trans = null;
            // A sentence of the data set is translated as a whole.
            for (JsonObject st : d.sentences.values()) {
                if (zh ? clean(s(st, "zh")).equals(clean(text)) : clean(s(st, "trans")).equals(clean(text))) {
                    chinese = s(st, "zh");
                    pinyin = s(st, "pinyin");
                    trans = zh ? s(st, "trans") : chinese;
                    break;
                }
            }
            if (chinese == null && zh) {
                // Otherwise word by word: the first meaning of each dictionary word.
                chinese = text;
                List<String> py = new ArrayList<>(), en = new ArrayList<>();
                for (String part : d.split(text).split("/")) {
                    JsonObject w = d.find(part, "");
                    if (w != null) {
                        py.add(s(w, "pinyin"));
                        en.add(s(w.getAsJsonArray("explain").get(0).getAsJsonObject(), "exp").split(";")[0].trim().replaceFirst("^to ", ""));
                    } else if (!clean(part).isEmpty()) {
                        en.add(part);
                    }
                }
                pinyin = String.join(" ", py);
                trans = String.join(" ", en);
            } else if (chinese == null) {
                StringBuilder sb = new StringBuilder();
                for (String word : clean(text).split(" ")) {
                    List<JsonObject> m = DictRoutes.english(d, word);
                    // Whole words before single characters.
                    m.sort((a, b) -> s(b, "word").length() - s(a, "word").length());
                    if (!m.isEmpty()) sb.append(s(m.get(0), "word"));
                }
                if (sb.length() == 0) {
                    c.fail("No translation found");
                    return;
                }
                chinese = sb.toString();
                trans = chinese;
                List<String> py = new ArrayList<>();
                for (String part : d.split(chinese).split("/")) {
                    JsonObject w = d.find(part, "");
                    if (w != null) py.add(s(w, "pinyin"));
                }
                pinyin = String.join(" ", py);
            }
            JsonObject res = new JsonObject();
            res.addProperty("type", zh ? 1 : 2);
            res.addProperty("pinyin", pinyin);
            res.addProperty("trans", trans);
            res.addProperty("zh_split", d.split(chinese));
            JsonArray vocabulary = new JsonArray();
            for (JsonObject w : DictRoutes.wordsIn(d, chinese, "")) vocabulary.add(DictRoutes.vocab(d, w));
            res.add("vocabulary", vocabulary);
            c.ok(res);
        });

        // Syllables of the data set by initial.
        s.route("dict/pinyin/list", c -> {
            Map<String, Set<String>> byInitial = new TreeMap<>();
            for (JsonObject w : d.words) {
                if (!"char".equals(s(w, "type"))) continue;
                String bare = Voice.bare(s(w, "pinyin"));
                byInitial.computeIfAbsent(Voice.shengYun(bare)[0], k -> new java.util.TreeSet<>()).add(bare);
            }
            c.ok(pinyinList(byInitial));
        });

        // type 1: the syllables that start with the given initial; type 2: the characters of a syllable, by tone.
        s.route("dict/pinyin/search", c -> {
            String py = Voice.bare(c.param("pinyin"));
            Map<String, Set<String>> groups = new TreeMap<>();
            for (JsonObject w : d.words) {
                if (!"char".equals(s(w, "type")) || py.isEmpty()) continue;
                String bare = Voice.bare(s(w, "pinyin"));
                if (c.intParam("type", 2) == 1) {
                    if (Voice.shengYun(bare)[0].equals(py)) groups.computeIfAbsent(py, k -> new java.util.TreeSet<>()).add(bare);
                } else if (bare.equals(py)) {
                    groups.computeIfAbsent(Voice.tone(s(w, "pinyin")) + s(w, "pinyin").toLowerCase(), k -> new LinkedHashSet<>()).add(s(w, "word"));
                }
            }
            Map<String, Set<String>> named = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
                named.put(c.intParam("type", 2) == 1 ? e.getKey() : e.getKey().substring(1), e.getValue());
            }
            c.ok(pinyinList(named));
        });

        s.route("dict/radical/list", c -> {
            Map<Integer, Set<String>> byStrokes = new TreeMap<>();
            for (JsonElement e : s.data.getAsJsonArray("radicals")) {
                JsonObject r = e.getAsJsonObject();
                byStrokes.computeIfAbsent(BackendServer.i(r, "strokes"), k -> new LinkedHashSet<>()).add(s(r, "radical"));
            }
            c.ok(radicalList(byStrokes));
        });

        // The characters of a radical, by their strokes beyond it.
        s.route("dict/radical/search", c -> {
            JsonObject rad = DictRoutes.radical(s, c.param("radical"));
            Map<Integer, Set<String>> byStrokes = new TreeMap<>();
            for (JsonObject w : d.words) {
                if ("char".equals(s(w, "type")) && rad != null && s(w, "radical").equals(s(rad, "radical"))) {
                    byStrokes.computeIfAbsent(Math.max(0, BackendServer.i(w, "strokes") - BackendServer.i(rad, "strokes")),
                            k -> new LinkedHashSet<>()).add(s(w, "word"));
                }
            }
            c.ok(radicalList(byStrokes));
        });
    }

    static JsonObject pinyinList(Map<String, Set<String>> groups) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            JsonArray content = new JsonArray();
            for (String x : e.getValue()) content.add(x);
            o.add("content", content);
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        return res;
    }

    static JsonObject radicalList(Map<Integer, Set<String>> groups) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Set<String>> e : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("strokes", e.getKey());
            JsonArray content = new JsonArray();
            for (String x : e.getValue()) content.add(x);
            o.add("content", content);
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        return res;
    }
}
