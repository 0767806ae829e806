// Stand-in backend (see BackendServer): the speaking topics of flash and study (learn/speaking*).
// A user's progress per topic is kept in user.speaking[bid] = {id, state, schedule, chapters}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class SpeakRoutes {

    private SpeakRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    static int i(JsonObject o, String k) {
        return BackendServer.i(o, k);
    }

    static JsonObject topic(BackendServer s, String bid) {
        for (JsonElement e : s.data.getAsJsonArray("speaking")) if (s(e.getAsJsonObject(), "id").equals(bid)) return e.getAsJsonObject();
        return null;
    }

    static int items(JsonObject chapter) {
        return chapter.has("words") ? chapter.getAsJsonArray("words").size() : chapter.getAsJsonArray("talk").size();
    }

    static int items(JsonObject topic, String key) {
        int n = 0;
        for (JsonElement e : topic.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            if (key == null || ch.has(key)) n += items(ch);
        }
        return n;
    }

    /** The user's progress in topic bid, or null before it is started. */
    static JsonObject learn(JsonObject u, String bid) {
        if (u == null || !u.has("speaking")) return null;
        JsonObject all = u.getAsJsonObject("speaking");
        return all.has(bid) ? all.getAsJsonObject(bid) : null;
    }

    static JsonObject chapterLearn(JsonObject learn, String chapterId) {
        if (learn == null) return null;
        JsonObject chs = learn.getAsJsonObject("chapters");
        return chs.has(chapterId) ? chs.getAsJsonObject(chapterId) : null;
    }

    static JsonObject book(BackendServer s, JsonObject t) {
        JsonObject b = new JsonObject();
        b.addProperty("aid", s(t, "aid"));
        b.addProperty("id", s(t, "id"));
        b.addProperty("items", items(t, null));
        b.addProperty("words", items(t, "words"));
        b.addProperty("sentences", items(t, "talk"));
        b.addProperty("name", s(t, "name"));
        b.addProperty("intro", s(t, "intro"));
        b.addProperty("onpic", s.url(s(t, "onpic")));
        b.addProperty("update", 0);
        return b;
    }

    /** The user's progress in topic t; days is the topic's reward in VIP days. */
    static JsonObject learnJson(JsonObject t, JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l == null ? "" : s(l, "id"));
        o.addProperty("state", l == null ? 0 : i(l, "state"));
        o.addProperty("days", i(t, "days"));
        o.addProperty("schedule", l == null ? 0 : i(l, "schedule"));
        return o;
    }

    static JsonArray chapters(JsonObject t, JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            JsonObject cl = chapterLearn(l, s(ch, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", s(ch, "id"));
            o.addProperty("name", s(ch, "name"));
            o.addProperty("type", i(ch, "type"));
            o.addProperty("intro", s(ch, "intro"));
            o.addProperty("items", items(ch));
            o.addProperty("learn_state", cl == null ? 0 : i(cl, "state"));
            o.addProperty("learn_id", cl == null ? "" : s(l, "id"));
            o.addProperty("learn_items", cl == null ? 0 : i(cl, "items"));
            o.addProperty("learn_schedule", cl == null ? 0 : i(cl, "schedule"));
            out.add(o);
        }
        return out;
    }

    /** The SpeakContent items of a topic: words with meaning choices, then the talk lines. */
    static List<JsonObject> contents(BackendServer s, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject teacher = null;
        for (JsonElement e : s.data.getAsJsonArray("teachers")) {
            if (s(e.getAsJsonObject(), "id").equals(s(t, "teacher"))) teacher = e.getAsJsonObject().deepCopy();
        }
        if (teacher != null) teacher.addProperty("onpic", s.url(s(teacher, "onpic")));
        for (JsonElement ce : t.getAsJsonArray("chapters")) {
            JsonObject ch = ce.getAsJsonObject();
            JsonArray refs = ch.has("words") ? ch.getAsJsonArray("words") : ch.getAsJsonArray("talk");
            for (int n = 0; n < refs.size(); n++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(ch, "id") + "-" + (n + 1));
                o.addProperty("type", i(ch, "type"));
                o.addProperty("chapter_id", s(ch, "id"));
                JsonArray explains = new JsonArray(), options = new JsonArray();
                String zh, py, trans;
                if (ch.has("words")) {
                    JsonObject w = s.dict.byWid(refs.get(n).getAsString());
                    zh = s(w, "word");
                    py = s(w, "pinyin");
                    trans = s.dict.trans(w);
                    o.addProperty("wid", s(w, "wid"));
                    o.addProperty("sid", "");
                    JsonArray ex = w.getAsJsonArray("explain");
                    for (int k = 0; k < ex.size(); k++) {
                        JsonObject x = ex.get(k).getAsJsonObject().deepCopy();
                        x.addProperty("id", s(w, "wid") + "-" + k);
                        x.addProperty("subject", s(x, "subject"));
                        explains.add(x);
                    }
                    // The right meaning among the first meanings of the next words of the data set.
                    int at = Math.abs(s(w, "wid").hashCode()) % 3;
                    for (int k = 0, other = s.dict.words.indexOf(w); options.size() < 3; k++) {
                        JsonObject src = w;
                        if (k != at) {
                            do {
                                other = (other + 7) % s.dict.words.size();
                            } while (s(s.dict.words.get(other), "word").equals(zh));
                            src = s.dict.words.get(other);
                        }
                        JsonObject first = src.getAsJsonArray("explain").get(0).getAsJsonObject();
                        JsonObject op = new JsonObject();
                        op.addProperty("id", s(src, "wid") + "-0");
                        op.addProperty("na", s(first, "na"));
                        op.addProperty("exp", s(first, "exp"));
                        op.addProperty("correct", k == at ? 1 : 0);
                        options.add(op);
                    }
                } else {
                    JsonObject st = s.dict.sentences.get(refs.get(n).getAsString());
                    zh = s(st, "zh");
                    py = s(st, "pinyin");
                    trans = s(st, "trans");
                    o.addProperty("wid", "");
                    o.addProperty("sid", s(st, "id"));
                    if (teacher != null) o.add("teacher", teacher);
                }
                o.addProperty("name", zh);
                o.addProperty("pinyin", py);
                o.addProperty("tts_pinyin", Voice.numbered(py));
                o.addProperty("audio", s.dict.audio(py));
                o.addProperty("zh_split", s.dict.split(zh));
                o.addProperty("trans", trans);
                o.add("explains", explains);
                o.add("options", options);
                out.add(o);
            }
        }
        return out;
    }

    static void register(BackendServer s) {
        s.route("learn/speaking", c -> {
            JsonObject u = c.userOrNull();
            String aid = c.param("aid");
            JsonArray albums = new JsonArray();
            String title = "Speaking";
            for (JsonElement e : s.data.getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                boolean has = false;
                for (JsonElement t : s.data.getAsJsonArray("speaking")) has |= s(t.getAsJsonObject(), "aid").equals(s(a, "id"));
                if (!has) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", i(a, "id"));
                o.addProperty("name", s(a, "name"));
                o.addProperty("selected", s(a, "id").equals(aid) ? 1 : 0);
                if (s(a, "id").equals(aid)) title = s(a, "name");
                albums.add(o);
            }
            List<JsonObject> all = new ArrayList<>();
            JsonObject learning = null;
            String latest = "";
            for (JsonElement e : s.data.getAsJsonArray("speaking")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject l = learn(u, s(t, "id"));
                if (l != null && i(l, "state") == 1 && s(l, "touched").compareTo(latest) >= 0) {
                    latest = s(l, "touched");
                    learning = new JsonObject();
                    learning.addProperty("id", s(t, "id"));
                    learning.addProperty("name", s(t, "name"));
                    learning.addProperty("onpic", s.url(s(t, "onpic")));
                    learning.addProperty("intro", s(t, "intro"));
                    learning.addProperty("items", items(t, null));
                    learning.addProperty("learn_id", s(l, "id"));
                    learning.addProperty("learn_items", learnedItems(l));
                    learning.addProperty("learn_state", i(l, "state"));
                    learning.addProperty("learn_schedule", i(l, "schedule"));
                }
                if (!aid.isEmpty() && !aid.equals("0") && !s(t, "aid").equals(aid)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", i(t, "id"));
                o.addProperty("items", items(t, null));
                o.addProperty("name", s(t, "name"));
                o.addProperty("onpic", s.url(s(t, "onpic")));
                o.addProperty("type", 1);
                o.addProperty("learn_id", l == null ? "" : s(l, "id"));
                o.addProperty("learn_items", l == null ? 0 : learnedItems(l));
                o.addProperty("learn_schedule", l == null ? 0 : i(l, "schedule"));
                all.add(o);
            }
            int skip = c.intParam("skip", 0), psize = c.intParam("psize", 20);
            JsonObject res = new JsonObject();
            res.addProperty("total", all.size());
            res.addProperty("skip", skip);
            res.addProperty("psize", psize);
            res.addProperty("title", title);
            if (learning != null) res.add("learning", learning);
            res.add("albums", albums);
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(all.size(), skip + psize); n++) list.add(all.get(n));
            res.add("list", list);
            c.ok(res);
        });

        s.route("learn/speaking/detail", c -> {
            JsonObject t = topic(s, c.param("bid"));
            if (t == null) {
                c.fail("No such topic");
                return;
            }
            JsonObject l = learn(c.userOrNull(), s(t, "id"));
            JsonObject res = new JsonObject();
            res.add("book", book(s, t));
            res.add("learn", learnJson(t, l));
            res.add("chapters", chapters(t, l));
            c.ok(res);
        });

        // Starts (or restarts) a topic.
        s.route("learn/speaking/start", c -> {
            JsonObject u = c.user();
            JsonObject t = topic(s, c.param("bid"));
            if (t == null) {
                c.fail("No such topic");
                return;
            }
            if (!u.has("speaking")) u.add("speaking", new JsonObject());
            JsonObject l = new JsonObject();
            l.addProperty("id", String.valueOf(FlashRoutes.next(s)));
            l.addProperty("state", 1);
            l.addProperty("schedule", 0);
            l.addProperty("touched", PersonalRoutes.now());
            l.add("chapters", new JsonObject());
            u.getAsJsonObject("speaking").add(s(t, "id"), l);
            c.ok();
        });

        s.route("learn/speaking/items", c -> {
            JsonObject u = c.user();
            JsonObject t = topic(s, c.param("bid"));
            JsonObject l = t == null ? null : learn(u, s(t, "id"));
            if (l == null) {
                c.fail("Start the topic first");
                return;
            }
            List<JsonObject> all = contents(s, t);
            int skip = c.intParam("skip", 0), psize = 20;
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(all.size(), skip + psize); n++) list.add(all.get(n));
            JsonObject res = new JsonObject();
            res.add("book", book(s, t));
            res.add("learn", learnJson(t, l));
            res.add("chapters", chapters(t, l));
            res.add("list", list);
            res.addProperty("total", all.size());
            res.addProperty("psize", psize);
            res.addProperty("skip", skip);
            c.ok(res);
        });

        // The answers of one chapter, and the progress of the chapter and the topic.
        s.route("learn/speaking/submit", c -> {
            JsonObject u = c.user();
            JsonObject t = null, l = null;
            for (JsonElement e : s.data.getAsJsonArray("speaking")) {
                JsonObject x = learn(u, s(e.getAsJsonObject(), "id"));
                if (x != null && s(x, "id").equals(c.param("ubook_id"))) {
                    t = e.getAsJsonObject();
                    l = x;
                }
            }
            JsonObject ch = null;
            if (t != null) for (JsonElement e : t.getAsJsonArray("chapters")) if (s(e.getAsJsonObject(), "id").equals(c.param("chapter_id"))) ch = e.getAsJsonObject();
            if (ch == null) {
                c.fail("No such topic in progress");
                return;
            }
            JsonArray answers;
            try {
                answers = JsonParser.parseString(c.param("data").isEmpty() ? "[]" : c.param("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                c.fail("The answers are not readable");
                return;
            }
            int chapterSchedule = Math.max(0, Math.min(100, c.intParam("chapter_schedule", 0)));
            int bookSchedule = Math.max(0, Math.min(100, c.intParam("book_schedule", 0)));
            JsonObject cl = new JsonObject();
            cl.addProperty("items", Math.min(items(ch), answers.size()));
            cl.addProperty("schedule", chapterSchedule);
            cl.addProperty("state", chapterSchedule >= 100 ? 2 : 1);
            cl.add("answers", answers);
            l.getAsJsonObject("chapters").add(s(ch, "id"), cl);
            l.addProperty("schedule", bookSchedule);
            l.addProperty("state", bookSchedule >= 100 ? 2 : 1);
            l.addProperty("touched", PersonalRoutes.now());
            c.ok();
        });
    }

    static int learnedItems(JsonObject l) {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : l.getAsJsonObject("chapters").entrySet()) n += i(e.getValue().getAsJsonObject(), "items");
        return n;
    }
}
