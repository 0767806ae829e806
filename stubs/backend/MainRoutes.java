// Stand-in backend (see BackendServer): the endpoints of main (MainApi), home (HomeApi) and the
// user's own account (user/info, user/logout).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(BackendServer s) {
        s.route("hanbook/startup/get", c -> {
            JsonObject u = c.userOrNull();
            int unread = 0;
            if (u != null) {
                for (JsonElement n : BackendServer.list(u, "notices")) {
                    if (BackendServer.i(n.getAsJsonObject(), "state") == 0) unread++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("notices", unread);
            res.addProperty("finddict", BackendServer.i(s.data.getAsJsonObject("settings"), "finddict"));
            c.ok(res);
        });

        s.route("user/info/my", c -> c.ok(userInfo(s, c.user())));

        s.route("misc/option", c -> {
            JsonObject o = s.data.getAsJsonObject("options");
            JsonObject res = new JsonObject();
            for (String k : new String[]{"edulevel", "purpose", "occup"}) res.add(k, o.get(k));
            c.ok(res);
        });

        s.route("user/info/add", c -> {
            JsonObject u = c.user();
            Map<String, Integer> changes = new HashMap<>();
            for (String k : new String[]{"sex", "edulevel", "purpose", "occup", "ismsg", "couid", "proid"}) {
                if (c.param(k).isEmpty()) continue;
                int v = c.intParam(k, -1);
                boolean valid = k.equals("ismsg") ? v == 0 || v == 1
                        : k.equals("couid") || k.equals("proid") ? v == 0 || s.region(v) != null
                        : !s.optionName(k, v).isEmpty();
                if (!valid) {
                    c.fail("Unknown " + k + ": " + c.param(k));
                    return;
                }
                changes.put(k, v);
            }
            if (changes.isEmpty()) {
                c.fail("Nothing to change");
                return;
            }
            JsonObject pro = changes.containsKey("proid") ? s.region(changes.get("proid")) : null;
            int cou = changes.containsKey("couid") ? changes.get("couid") : BackendServer.i(u, "couid");
            if (pro != null && BackendServer.i(pro, "pid") != cou) {
                c.fail("The province is not in that country");
                return;
            }
            for (Map.Entry<String, Integer> e : changes.entrySet()) u.addProperty(e.getKey(), e.getValue());
            c.ok();
        });

        s.route("user/logout", c -> {
            String token = c.sessionToken();
            if (token != null) s.sessions.remove(token);
            c.addHeader("Set-Cookie", Call.COOKIE + "=deleted; Path=/; Max-Age=0");
            c.ok();
        });

        // The FCM token of a device, kept with the user it belongs to (if signed in).
        s.route("misc/push/add", c -> {
            if (c.param("token").isEmpty() || c.param("uuid").isEmpty()) {
                c.fail("A push token needs the token and the device id");
                return;
            }
            JsonObject u = c.userOrNull();
            JsonObject d = new JsonObject();
            for (String k : new String[]{"token", "sysdev", "sysver", "appver", "appchg", "timezone", "occup", "edulevel"}) {
                d.addProperty(k, c.param(k));
            }
            d.addProperty("uid", u == null ? 0 : BackendServer.i(u, "uid"));
            Map<String, JsonObject> devices = s.part("push.devices", HashMap::new);
            devices.put(c.param("uuid"), d);
            c.ok();
        });

        // What the app reports of each push message (StatisticsUtils: ct 0 received, 1 opened), in arrival order.
        s.route("misc/push/stat", c -> {
            JsonObject st = new JsonObject();
            for (String k : new String[]{"ct", "tid", "uid", "type", "sid", "time"}) st.addProperty(k, c.param(k));
            s.<JsonArray>part("push.stats", JsonArray::new).add(st);
            c.ok();
        });

        s.route("hanbook/index/index13", c -> {
            JsonObject u = c.userOrNull();
            int level = c.intParam("level", 1);
            JsonObject res = new JsonObject();
            JsonArray topic = new JsonArray();
            for (JsonObject t : forLevel(s.data.getAsJsonArray("topics"), level)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", BackendServer.s(t, "title"));
                o.addProperty("intro", BackendServer.s(t, "intro"));
                o.addProperty("onpic", s.url(BackendServer.s(t, "onpic")));
                o.addProperty("link", s.baseUrl() + "h5/app/topic/?id=" + BackendServer.s(t, "id"));
                o.add("tags", t.get("tags"));
                topic.add(o);
            }
            res.add("topic", topic);
            JsonArray ad = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("ads")) {
                JsonObject a = e.getAsJsonObject();
                // The e-mail ad goes once the user has an e-mail address.
                if (BackendServer.s(a, "link").endsWith("/verifyemail") && u != null && !BackendServer.s(u, "email").isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("onpic", s.url(BackendServer.s(a, "onpic")));
                o.addProperty("link", s.url(BackendServer.s(a, "link")));
                ad.add(o);
            }
            res.add("ad", ad);
            JsonArray book = new JsonArray();
            for (JsonObject b : forLevel(s.data.getAsJsonArray("books"), level)) {
                JsonObject ub = u == null ? null : ubook(u, BackendServer.s(b, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("name", BackendServer.s(b, "name"));
                o.addProperty("intro", BackendServer.s(b, "intro"));
                o.addProperty("words", b.getAsJsonArray("words").size());
                o.addProperty("onpic", s.url(BackendServer.s(b, "onpic")));
                o.addProperty("id", BackendServer.s(b, "id"));
                o.add("tags", b.get("tags"));
                o.addProperty("ubid", ub == null ? "0" : BackendServer.s(ub, "id"));
                o.addProperty("learn_state", ub == null ? "0" : BackendServer.s(ub, "state"));
                book.add(o);
            }
            res.add("book", book);
            JsonArray subject = new JsonArray();
            for (JsonObject b : forLevel(s.data.getAsJsonArray("speaking"), level)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", BackendServer.s(b, "name"));
                o.addProperty("intro", BackendServer.s(b, "intro"));
                o.addProperty("onpic", s.url(BackendServer.s(b, "onpic")));
                o.addProperty("id", BackendServer.s(b, "id"));
                o.add("tags", b.get("tags"));
                subject.add(o);
            }
            res.add("subject", subject);
            c.ok(res);
        });
    }

    /** Items whose "level" list holds level; all of them when none does. */
    static java.util.List<JsonObject> forLevel(JsonArray items, int level) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>(), hit = new java.util.ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            all.add(o);
            for (JsonElement l : BackendServer.list(o, "level")) if (l.getAsInt() == level) hit.add(o);
        }
        return hit.isEmpty() ? all : hit;
    }

    /** The user's shelf entry {id, bid, state, ...} for book bid, or null. */
    static JsonObject ubook(JsonObject u, String bid) {
        for (JsonElement e : BackendServer.list(u, "ubooks")) {
            if (BackendServer.s(e.getAsJsonObject(), "bid").equals(bid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The app's UserInfo of user u. */
    static JsonObject userInfo(BackendServer s, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", BackendServer.s(u, "uid"));
        o.addProperty("uname", BackendServer.s(u, "uname"));
        for (String k : new String[]{"sex", "edulevel", "purpose", "occup"}) {
            o.addProperty(k, BackendServer.i(u, k));
            o.addProperty(k + "_name", s.optionName(k, BackendServer.i(u, k)));
        }
        String pic = BackendServer.s(u, "onpic");
        o.addProperty("onpic", pic.startsWith("upload/") ? s.baseUrl() + CoreRoutes.BUCKET + "/" + pic : pic);
        o.addProperty("couid", BackendServer.i(u, "couid"));
        o.addProperty("proid", BackendServer.i(u, "proid"));
        JsonObject pro = s.region(BackendServer.i(u, "proid")), cou = s.region(BackendServer.i(u, "couid"));
        // "province,country" as the app writes it after a region change, or the country alone
        String country = cou != null ? BackendServer.s(cou, "enname") : "";
        o.addProperty("subcity", pro != null ? BackendServer.s(pro, "enname") + "," + country : country);
        o.addProperty("isvip", BackendServer.i(u, "isvip"));
        o.addProperty("viptime", "");
        o.addProperty("email", BackendServer.s(u, "email"));
        o.addProperty("ptime", u.get("ptime").getAsLong());
        o.addProperty("state", 1);
        o.addProperty("ismsg", BackendServer.i(u, "ismsg"));
        o.addProperty("isavatar", pic.isEmpty() ? 0 : 1);
        o.addProperty("isdone", BackendServer.i(u, "edulevel") > 0 && BackendServer.i(u, "occup") > 0 ? 1 : 0);
        return o;
    }
}
