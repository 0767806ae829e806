// Stand-in backend (see BackendServer): the account endpoints of personal (personal/api/UserInfoApi)
// and vip (vip/api/VipApi): options, regions, avatar, name, e-mail, invitation, study history,
// feedback and notifications.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static String s(JsonObject o, String k) {
        return BackendServer.s(o, k);
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject page(int skip, int psize, List<JsonObject> all) {
        JsonObject p = new JsonObject();
        p.addProperty("skip", skip);
        p.addProperty("psize", psize);
        p.addProperty("total", all.size());
        JsonArray list = new JsonArray();
        for (int i = Math.max(skip, 0); i < Math.min(all.size(), skip + psize); i++) list.add(all.get(i));
        p.add("list", list);
        return p;
    }

    /** The user's study record of a word (type 1) or sentence (type 2), made on first use. */
    static JsonObject record(BackendServer s, JsonObject u, int type, String wid, String sid) {
        String unique = type + ":" + (type == 1 ? wid : sid);
        for (JsonElement e : BackendServer.list(u, "records")) {
            if (s(e.getAsJsonObject(), "uniqueid").equals(unique)) return e.getAsJsonObject();
        }
        JsonObject r = new JsonObject();
        int id = s.<int[]>part("records.next", () -> new int[]{1})[0]++;
        r.addProperty("id", id);
        r.addProperty("uid", BackendServer.i(u, "uid"));
        r.addProperty("uniqueid", unique);
        r.addProperty("type", type);
        r.addProperty("wid", type == 1 ? wid : "0");
        r.addProperty("sid", sid);
        JsonObject w = type == 1 ? s.dict.byWid(wid) : null;
        JsonObject st = type == 2 ? s.dict.sentences.get(sid) : null;
        r.addProperty("name", w != null ? s(w, "word") : st != null ? s(st, "zh") : "");
        r.addProperty("py", w != null ? s(w, "pinyin") : st != null ? s(st, "pinyin") : "");
        r.addProperty("explains", w != null ? s.dict.trans(w) : st != null ? s(st, "trans") : "");
        for (String k : new String[]{"ascore", "wscore"}) r.addProperty(k, 0);
        for (String k : new String[]{"rtime", "wtime", "audio", "pron", "eval"}) r.addProperty(k, "");
        r.add("draw", new JsonArray());
        BackendServer.list(u, "records").add(r);
        return r;
    }

    /** The record with id among all users (share pages and result screens open them by id). */
    static JsonObject recordById(BackendServer s, int id) {
        for (JsonObject u : s.users.values()) {
            for (JsonElement e : BackendServer.list(u, "records")) {
                if (BackendServer.i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String latest(JsonObject r) {
        return s(r, "rtime").compareTo(s(r, "wtime")) > 0 ? s(r, "rtime") : s(r, "wtime");
    }

    static JsonArray optionList(BackendServer s, String kind) {
        return s.data.getAsJsonObject("options").getAsJsonArray(kind);
    }

    static void register(BackendServer s) {
        for (String kind : new String[]{"sex", "edulevel", "purpose", "occup"}) {
            s.route("misc/option/" + kind, c -> {
                JsonObject res = new JsonObject();
                res.add("list", optionList(s, kind));
                c.ok(res);
            });
        }

        s.route("misc/region/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("regions")) {
                if (BackendServer.i(e.getAsJsonObject(), "pid") == c.intParam("pid", 0)) list.add(e);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            c.ok(res);
        });

        s.route("user/account/avatar", c -> {
            JsonObject u = c.user();
            String key = c.param("onpic");
            Map<String, byte[]> objects = s.part("oss.objects", HashMap::new);
            if (!c.param("uid").equals(s(u, "uid")) || !objects.containsKey(key)) {
                c.fail("The picture was not uploaded");
                return;
            }
            u.addProperty("onpic", key);
            c.ok();
        });

        s.route("user/account/rename", c -> {
            JsonObject u = c.user();
            String name = c.param("uname").trim();
            if (!c.param("uid").equals(s(u, "uid"))) {
                c.fail("Not your account");
            } else if (name.isEmpty() || name.length() > 20) {
                c.fail("A name has 1 to 20 characters");
            } else {
                u.addProperty("uname", name);
                c.ok();
            }
        });

        // History: one row per word or sentence read or written, latest first.
        s.route("learn/record/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : BackendServer.list(c.user(), "records")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"ascore", "explains", "id", "name", "py", "rtime", "sid", "uniqueid", "wid", "wscore", "wtime"}) {
                    o.add(k, r.get(k));
                }
                o.addProperty("type", s(r, "type"));
                rows.add(0, o);
            }
            rows.sort((a, b) -> latest(b).compareTo(latest(a)));
            c.ok(page(c.intParam("skip", 0), c.intParam("psize", 20), rows));
        });

        s.route("learn/record/detail", c -> {
            JsonObject r = recordById(s, c.intParam("id", -1));
            if (r == null) {
                c.fail("No such record");
                return;
            }
            JsonObject info = r.deepCopy();
            info.addProperty("explain", s(r, "explains"));
            info.addProperty("eid", "");
            JsonArray strokes = new JsonArray();
            for (char ch : s(r, "name").toCharArray()) {
                String demo = s.dict.strokeDemo(String.valueOf(ch));
                if (!demo.isEmpty()) strokes.add(demo);
            }
            info.add("strokes", strokes);
            if (!s(r, "audio").isEmpty() && !s(r, "audio").contains("://")) {
                info.addProperty("audio", s.baseUrl() + CoreRoutes.BUCKET + "/" + s(r, "audio"));
            }
            JsonObject res = new JsonObject();
            res.add("info", info);
            c.ok(res);
        });

        s.route("user/invite/add", c -> {
            JsonObject u = c.user();
            JsonObject inviter = null;
            for (JsonObject x : s.users.values()) if (s(x, "code").equalsIgnoreCase(c.param("code").trim())) inviter = x;
            if (inviter == null || inviter == u) {
                c.fail("Unknown invitation code");
            } else if (!c.param("regcode").equals(s(u, "code"))) {
                c.fail("This account cannot take an invitation");
            } else if (u.has("invitedby")) {
                c.fail("An invitation code was already used");
            } else {
                u.addProperty("invitedby", BackendServer.i(inviter, "uid"));
                BackendServer.list(inviter, "invited").add(BackendServer.i(u, "uid"));
                c.ok();
            }
        });

        // No mail goes out from here: the code is logged and kept for mailCode().
        s.route("user/email/sendcode", c -> {
            JsonObject u = c.user();
            String email = c.param("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                c.fail("Please enter a valid e-mail address");
                return;
            }
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            u.addProperty("mailto", email);
            u.addProperty("mailcode", code);
            System.out.println("backend: verification code for " + email + ": " + code);
            c.ok();
        });

        s.route("user/email/add", c -> {
            JsonObject u = c.user();
            if (!c.param("email").trim().equals(s(u, "mailto")) || !c.param("code").trim().equals(s(u, "mailcode"))) {
                c.fail("The verification code is wrong");
                return;
            }
            u.addProperty("email", s(u, "mailto"));
            u.remove("mailcode");
            c.ok();
        });

        s.route("user/feedback/tag", c -> c.ok(s.data.getAsJsonObject("feedback")));

        s.route("user/feedback/add", c -> {
            JsonObject u = c.user();
            JsonObject fb = s.data.getAsJsonObject("feedback");
            boolean known = false;
            for (JsonElement e : fb.getAsJsonArray("func")) known |= BackendServer.i(e.getAsJsonObject(), "id") == c.intParam("func", -1);
            if (!known) {
                c.fail("Please choose what the feedback is about");
                return;
            }
            for (JsonElement e : fb.getAsJsonArray("probs")) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "id").equals(c.param("probs")) && BackendServer.i(p, "req") == 1 && c.param("content").trim().isEmpty()) {
                    c.fail("Please describe the problem");
                    return;
                }
            }
            Map<String, byte[]> objects = s.part("oss.objects", HashMap::new);
            for (String img : c.param("imgs").split(",")) {
                if (!img.isEmpty() && !objects.containsKey(img)) {
                    c.fail("The picture was not uploaded");
                    return;
                }
            }
            JsonObject f = new JsonObject();
            for (String k : new String[]{"func", "probs", "eid", "imgs", "content", "contact"}) f.addProperty(k, c.param(k));
            f.addProperty("ctime", now());
            BackendServer.list(u, "feedback").add(f);
            c.ok();
        });

        s.route("user/notification/list", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : BackendServer.list(c.user(), "notices")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("icon", s.url(s(n, "icon")));
                all.add(0, n);
            }
            c.ok(page(c.intParam("skip", 0), c.intParam("psize", 20), all));
        });

        s.route("user/notification/setok", c -> {
            for (JsonElement e : BackendServer.list(c.user(), "notices")) {
                if (s(e.getAsJsonObject(), "id").equals(c.param("id"))) {
                    e.getAsJsonObject().addProperty("state", 1);
                    c.ok();
                    return;
                }
            }
            c.fail("No such message");
        });
    }
}
