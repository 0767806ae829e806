// Stand-in backend (see BackendServer): the word books and speaking topics of flash and study
// (flash/api/FlashCardApi, study/api/StudyApi). A user's shelf is a list of "ubooks", each with its
// "uwords" (state 0 new, 1 not sure, 2 learned); book "1" is the user's own collection.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class FlashRoutes {

    static final String COLLECT = "1";

    private FlashRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    static int i(JsonObject o, String k) {
        return BackendServer.i(o, k);
    }

    static int next(BackendServer s) {
        return s.<int[]>part("flash.next", () -> new int[]{1})[0]++;
    }

    /** The data book bid, or the collection book for "1". */
    static JsonObject book(BackendServer s, String bid) {
        if (COLLECT.equals(bid)) return s.data.getAsJsonObject("settings").getAsJsonObject("collect_book");
        for (JsonElement e : s.data.getAsJsonArray("books")) if (s(e.getAsJsonObject(), "id").equals(bid)) return e.getAsJsonObject();
        return null;
    }

    static List<String> bookWords(BackendServer s, JsonObject u, String bid) {
        List<String> out = new ArrayList<>();
        JsonArray ws = COLLECT.equals(bid) ? BackendServer.list(u, "collect") : book(s, bid).getAsJsonArray("words");
        for (JsonElement e : ws) out.add(e.getAsString());
        return out;
    }

    /** The user's shelf, with the collection book first (its words follow the collect list). */
    static JsonArray ubooks(BackendServer s, JsonObject u) {
        JsonArray list = BackendServer.list(u, "ubooks");
        JsonObject col = null;
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "bid").equals(COLLECT)) col = e.getAsJsonObject();
        if (col == null) {
            col = newUbook(s, u, COLLECT);
            col.addProperty("ing", "0");
            list.add(col);
        }
        List<String> wids = bookWords(s, u, COLLECT);
        JsonArray uw = col.getAsJsonArray("uwords");
        for (int n = uw.size() - 1; n >= 0; n--) if (!wids.contains(s(uw.get(n).getAsJsonObject(), "wid"))) uw.remove(n);
        for (String wid : wids) {
            boolean has = false;
            for (JsonElement e : uw) has |= s(e.getAsJsonObject(), "wid").equals(wid);
            if (!has) uw.add(uword(s, wid));
        }
        for (JsonElement e : list) refresh(e.getAsJsonObject());
        return list;
    }

    static JsonObject uword(BackendServer s, String wid) {
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(next(s)));
        w.addProperty("wid", wid);
        w.addProperty("state", 0);
        return w;
    }

    static JsonObject newUbook(BackendServer s, JsonObject u, String bid) {
        JsonObject ub = new JsonObject();
        ub.addProperty("id", String.valueOf(next(s)));
        ub.addProperty("bid", bid);
        ub.addProperty("ing", "1");
        JsonArray uw = new JsonArray();
        for (String wid : bookWords(s, u, bid)) uw.add(uword(s, wid));
        ub.add("uwords", uw);
        return ub;
    }

    /** Recounts words, dwords (not sure), cwords (learned) and state (0 new, 1 learning, 2 done). */
    static void refresh(JsonObject ub) {
        int words = 0, d = 0, c = 0;
        for (JsonElement e : ub.getAsJsonArray("uwords")) {
            words++;
            int st = i(e.getAsJsonObject(), "state");
            if (st == 1) d++;
            if (st == 2) c++;
        }
        ub.addProperty("words", words);
        ub.addProperty("dwords", d);
        ub.addProperty("cwords", c);
        ub.addProperty("state", words > 0 && c == words ? 2 : c + d > 0 ? 1 : 0);
    }

    static JsonObject ubook(BackendServer s, JsonObject u, String ubid) {
        for (JsonElement e : ubooks(s, u)) if (s(e.getAsJsonObject(), "id").equals(ubid)) return e.getAsJsonObject();
        return null;
    }

    /** MyBookEntity, or the shorter UserBookEntity of the pages (full false). */
    static JsonObject ubookJson(BackendServer s, JsonObject u, JsonObject ub, boolean full) {
        JsonObject b = book(s, s(ub, "bid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(ub, "id"));
        o.addProperty("bid", s(ub, "bid"));
        o.addProperty("aid", s(b, "aid"));
        o.addProperty("bname", s(b, "name"));
        for (String k : new String[]{"words", "dwords", "cwords", "state"}) o.addProperty(k, i(ub, k));
        if (full) {
            o.addProperty("uid", s(u, "uid"));
            o.addProperty("bonpic", s.url(s(b, "onpic")));
            o.addProperty("bintro", s(b, "intro"));
            o.addProperty("ing", s(ub, "ing"));
        } else {
            o.addProperty("onpic", s.url(s(b, "onpic")));
        }
        return o;
    }

    static String explains(BackendServer s, JsonObject w) {
        return s.dict.trans(w);
    }

    static JsonArray wordStates(BackendServer s, String selected) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonObject("settings").getAsJsonArray("word_states")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("selected", s(o, "value").equals(selected) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    static JsonObject page(int skip, int psize, int total, JsonArray list) {
        JsonObject p = new JsonObject();
        p.addProperty("skip", skip);
        p.addProperty("psize", psize);
        p.addProperty("total", total);
        p.add("list", list);
        return p;
    }

    static void register(BackendServer s) {
        s.route("learn/album/list", c -> {
            JsonObject u = c.userOrNull();
            JsonArray all = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", s(a, "id"));
                o.addProperty("name", s(a, "name"));
                o.addProperty("intro", s(a, "intro"));
                o.addProperty("onpic", s.url(s(a, "onpic")));
                JsonArray blist = new JsonArray();
                int words = 0;
                for (JsonElement be : s.data.getAsJsonArray("books")) {
                    JsonObject b = be.getAsJsonObject();
                    if (!s(b, "aid").equals(s(a, "id"))) continue;
                    JsonObject ub = u == null ? null : MainRoutes.ubook(u, s(b, "id"));
                    JsonObject bo = new JsonObject();
                    bo.addProperty("id", s(b, "id"));
                    bo.addProperty("name", s(b, "name"));
                    bo.addProperty("onpic", s.url(s(b, "onpic")));
                    bo.addProperty("intro", s(b, "intro"));
                    bo.addProperty("words", b.getAsJsonArray("words").size());
                    bo.addProperty("ismine", ub == null ? "0" : "1");
                    bo.addProperty("ubid", ub == null ? 0 : i(ub, "id"));
                    words += b.getAsJsonArray("words").size();
                    blist.add(bo);
                }
                o.addProperty("books", blist.size());
                o.addProperty("words", words);
                o.add("blist", blist);
                all.add(o);
            }
            int skip = c.intParam("skip", 0), psize = c.intParam("psize", 20);
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(all.size(), skip + psize); n++) list.add(all.get(n));
            c.ok(page(skip, psize, all.size(), list));
        });

        s.route("learn/book/words", c -> {
            JsonObject b = book(s, c.param("bid"));
            if (b == null || COLLECT.equals(c.param("bid"))) {
                c.fail("No such book");
                return;
            }
            JsonObject u = c.userOrNull();
            JsonArray words = b.getAsJsonArray("words");
            int skip = c.intParam("skip", 0), psize = c.intParam("psize", 50);
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(words.size(), skip + psize); n++) {
                JsonObject w = s.dict.byWid(words.get(n).getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("id", s(b, "id") + "-" + s(w, "wid"));
                o.addProperty("bid", s(b, "id"));
                o.addProperty("wid", s(w, "wid"));
                o.addProperty("name", s(w, "word"));
                o.addProperty("explains", explains(s, w));
                list.add(o);
            }
            JsonObject p = page(skip, psize, words.size(), list);
            p.add("states", wordStates(s, ""));
            JsonObject ub = u == null ? null : MainRoutes.ubook(u, s(b, "id"));
            if (ub != null) p.add("ubook", ubookJson(s, u, ub, false));
            c.ok(p);
        });

        s.route("learn/ubook/add", c -> {
            JsonObject u = c.user();
            String bid = c.param("bid");
            if (book(s, bid) == null || COLLECT.equals(bid)) {
                c.fail("No such book");
                return;
            }
            JsonArray list = ubooks(s, u);
            if (MainRoutes.ubook(u, bid) != null) {
                c.fail("The book is already on your shelf");
                return;
            }
            for (JsonElement e : list) e.getAsJsonObject().addProperty("ing", "0");
            JsonObject ub = newUbook(s, u, bid);
            refresh(ub);
            list.add(ub);
            c.ok();
        });

        s.route("learn/ubook/del", c -> {
            JsonObject u = c.user();
            JsonArray list = ubooks(s, u);
            for (int n = 0; n < list.size(); n++) {
                JsonObject ub = list.get(n).getAsJsonObject();
                if (s(ub, "id").equals(c.param("id"))) {
                    if (COLLECT.equals(s(ub, "bid"))) {
                        c.fail("The collection cannot be removed");
                        return;
                    }
                    list.remove(n);
                    c.ok();
                    return;
                }
            }
            c.fail("No such book on your shelf");
        });

        s.route("learn/ubook/list", c -> {
            JsonObject u = c.user();
            JsonArray all = new JsonArray();
            for (JsonElement e : ubooks(s, u)) all.add(ubookJson(s, u, e.getAsJsonObject(), true));
            int skip = c.intParam("skip", 0), psize = c.intParam("psize", 20);
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(all.size(), skip + psize); n++) list.add(all.get(n));
            c.ok(page(skip, psize, all.size(), list));
        });

        // Words of a shelf book by state, from the word after uwid on.
        s.route("learn/uword/list", c -> {
            JsonObject u = c.user();
            JsonObject ub = ubook(s, u, c.param("ubid"));
            if (ub == null) {
                c.fail("No such book on your shelf");
                return;
            }
            String state = c.param("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : ub.getAsJsonArray("uwords")) {
                JsonObject uw = e.getAsJsonObject();
                if (state.isEmpty() || s(uw, "state").equals(state)) rows.add(uw);
            }
            int from = 0;
            for (int n = 0; n < rows.size(); n++) if (s(rows.get(n), "id").equals(c.param("uwid"))) from = n + 1;
            int psize = c.intParam("psize", 20);
            JsonArray list = new JsonArray();
            for (int n = from; n < Math.min(rows.size(), from + psize); n++) {
                JsonObject uw = rows.get(n);
                JsonObject w = s.dict.byWid(s(uw, "wid"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(uw, "id"));
                o.addProperty("ubid", s(ub, "id"));
                o.addProperty("aid", s(book(s, s(ub, "bid")), "aid"));
                o.addProperty("wid", s(uw, "wid"));
                o.addProperty("bid", s(ub, "bid"));
                o.addProperty("state", i(uw, "state"));
                o.addProperty("name", s(w, "word"));
                o.addProperty("py", s(w, "pinyin"));
                o.addProperty("explains", explains(s, w));
                list.add(o);
            }
            JsonObject p = page(from, psize, rows.size(), list);
            p.add("states", wordStates(s, state));
            p.add("ubook", ubookJson(s, u, ub, false));
            c.ok(p);
        });

        s.route("learn/uword/del", c -> {
            JsonObject u = c.user();
            JsonObject ub = MainRoutes.ubook(u, c.param("bid"));
            if (ub == null) {
                c.fail("No such book on your shelf");
                return;
            }
            // ids: the word ids (wid) of the book's words, comma separated.
            List<String> ids = java.util.Arrays.asList(c.param("ids").split(","));
            JsonArray uw = ub.getAsJsonArray("uwords");
            for (int n = uw.size() - 1; n >= 0; n--) if (ids.contains(s(uw.get(n).getAsJsonObject(), "wid"))) uw.remove(n);
            refresh(ub);
            c.ok();
        });

        // A card answered: correct 1 learned, 0 not sure. Answers the new state.
        s.route("learn/uword/correct", c -> {
            JsonObject uw = uwordById(s, c.user(), c.param("id"));
            if (uw == null) {
                c.fail("No such word");
                return;
            }
            uw.addProperty("state", "1".equals(c.param("correct")) ? 2 : 1);
            ubooks(s, c.user());
            c.ok(s(uw, "state"));
        });

        // Cards of a shelf book: state "0" the words not learned yet, "3" all, another value that state.
        BackendServer.Route fcard = c -> {
            JsonObject u = c.user();
            JsonObject ub = ubook(s, u, c.param("ubid"));
            if (ub == null) {
                c.fail("No such book on your shelf");
                return;
            }
            for (JsonElement e : ubooks(s, u)) e.getAsJsonObject().addProperty("ing", e.getAsJsonObject() == ub ? "1" : "0");
            String state = c.param("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : ub.getAsJsonArray("uwords")) {
                JsonObject uw = e.getAsJsonObject();
                int st = i(uw, "state");
                if (state.isEmpty() || state.equals("3") || (state.equals("0") ? st < 2 : s(uw, "state").equals(state))) rows.add(uw);
            }
            if (c.intParam("random", 0) == 1) Collections.shuffle(rows, new Random());
            for (int n = 0; n < rows.size(); n++) {
                if (s(rows.get(n), "id").equals(c.param("uwid"))) {
                    Collections.rotate(rows, -n);
                    break;
                }
            }
            int skip = c.intParam("skip", 0), psize = c.intParam("psize", 20);
            JsonArray list = new JsonArray();
            for (int n = skip; n < Math.min(rows.size(), skip + psize); n++) list.add(card(s, u, ub, rows.get(n)));
            JsonObject p = page(skip, psize, rows.size(), list);
            p.add("states", wordStates(s, state));
            p.add("ubook", ubookJson(s, u, ub, false));
            c.ok(p);
        };
        s.route("learn/fcard", fcard);

        // A card seen long enough counts as learned.
        s.route("learn/fcard/watch", c -> {
            JsonObject uw = uwordById(s, c.user(), c.param("uword_id"));
            if (uw == null) {
                c.fail("No such word");
                return;
            }
            if (i(uw, "state") == 0) uw.addProperty("state", 2);
            ubooks(s, c.user());
            c.ok();
        });

        s.route("learn/collect/list", c -> {
            JsonObject u = c.user();
            List<String> wids = bookWords(s, u, COLLECT);
            Collections.reverse(wids);
            int from = c.intParam("skip", 0);
            if (!c.param("uwid").isEmpty() && wids.contains(c.param("uwid"))) from = wids.indexOf(c.param("uwid")) + 1;
            int psize = c.intParam("psize", 20);
            JsonArray list = new JsonArray();
            for (int n = from; n < Math.min(wids.size(), from + psize); n++) {
                JsonObject w = s.dict.byWid(wids.get(n));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(w, "wid"));
                o.addProperty("ubid", "");
                o.addProperty("aid", "");
                o.addProperty("wid", s(w, "wid"));
                o.addProperty("bid", COLLECT);
                o.addProperty("state", 0);
                o.addProperty("name", s(w, "word"));
                o.addProperty("py", s(w, "pinyin"));
                o.addProperty("explains", explains(s, w));
                list.add(o);
            }
            c.ok(page(from, psize, wids.size(), list));
        });

        SpeakRoutes.register(s);
    }

    static JsonObject uwordById(BackendServer s, JsonObject u, String id) {
        for (JsonElement e : ubooks(s, u)) {
            for (JsonElement w : e.getAsJsonObject().getAsJsonArray("uwords")) {
                if (s(w.getAsJsonObject(), "id").equals(id)) return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** WorkBookCard / CardEntity of one shelf word, with the user's read and write scores. */
    static JsonObject card(BackendServer s, JsonObject u, JsonObject ub, JsonObject uw) {
        JsonObject w = s.dict.byWid(s(uw, "wid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(uw, "id"));
        o.addProperty("uid", s(u, "uid"));
        o.addProperty("aid", s(book(s, s(ub, "bid")), "aid"));
        o.addProperty("bid", s(ub, "bid"));
        o.addProperty("wid", s(w, "wid"));
        o.addProperty("state", i(uw, "state"));
        JsonObject rec = null;
        for (JsonElement e : BackendServer.list(u, "records")) {
            if (s(e.getAsJsonObject(), "uniqueid").equals("1:" + s(w, "wid"))) rec = e.getAsJsonObject();
        }
        o.addProperty("ascore", rec == null ? 0 : i(rec, "ascore"));
        o.addProperty("wscore", rec == null ? 0 : i(rec, "wscore"));
        o.addProperty("rcor", 0);
        o.addProperty("wcor", 0);
        o.addProperty("ecor", 0);
        o.addProperty("name", s(w, "word"));
        o.addProperty("py", s(w, "pinyin"));
        o.addProperty("audio", s.dict.audio(s(w, "pinyin")));
        JsonArray ex = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("explain")) {
            JsonObject x = new JsonObject();
            x.addProperty("na", s(e.getAsJsonObject(), "na"));
            x.addProperty("exp", s(e.getAsJsonObject(), "exp"));
            ex.add(x);
        }
        o.add("explain", ex);
        boolean writeable = true;
        for (char ch : s(w, "word").toCharArray()) writeable &= !s.dict.strokeDemo(String.valueOf(ch)).isEmpty();
        o.addProperty("writeable", writeable ? 1 : 0);
        return o;
    }
}
