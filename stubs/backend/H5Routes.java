// Stand-in backend (see BackendServer): plain pages for the H5 paths the app opens under
// AppConfig.h5URL (= baseUrl + "h5/") and AppConfig.h5TaskURL (= baseUrl + "h5/app/task/").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class H5Routes {

    private H5Routes() {
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.5}"
                + "h1{font-size:20px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static void register(BackendServer s) {
        s.route("h5/*", c -> {
            String key = c.path.substring(3).replaceAll("/+$", "");
            JsonObject pages = s.data.getAsJsonObject("pages");
            JsonObject u = c.userOrNull();
            String body;
            String title;
            if (key.equals("app/topic")) {
                JsonObject t = null;
                for (JsonElement e : s.data.getAsJsonArray("topics")) {
                    if (BackendServer.s(e.getAsJsonObject(), "id").equals(c.param("id"))) t = e.getAsJsonObject();
                }
                if (t == null) {
                    c.send(404, "text/html; charset=utf-8", page("Not found", "<p>No such topic.</p>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    return;
                }
                title = BackendServer.s(t, "title");
                body = "<p>" + esc(BackendServer.s(t, "intro")) + "</p>" + BackendServer.s(t, "body");
            } else if (pages.has(key)) {
                JsonObject p = pages.getAsJsonObject(key);
                title = BackendServer.s(p, "title");
                body = BackendServer.s(p, "body");
            } else {
                c.send(404, "text/html; charset=utf-8", page("Not found", "<p>No such page.</p>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            }
            // Parts that depend on the request or the signed-in user.
            if (key.equals("app/about")) {
                body += "<p>App version " + esc(c.param("version")) + "</p>";
            } else if (key.equals("app/share-invite")) {
                JsonObject inviter = s.users.get(c.intParam("id", -1));
                body += inviter == null ? "<p>This invitation is no longer valid.</p>"
                        : "<p>" + esc(BackendServer.s(inviter, "uname")) + " invites you. Invitation code: <b>"
                        + esc(BackendServer.s(inviter, "code")) + "</b></p>";
            } else if (key.equals("app/share-read") || key.equals("app/share-write")) {
                JsonObject r = PersonalRoutes.recordById(s, c.intParam("id", -1));
                boolean read = key.equals("app/share-read");
                body += r == null ? "<p>This result is no longer available.</p>"
                        : "<p><b>" + esc(BackendServer.s(r, "name")) + "</b> " + esc(BackendServer.s(r, "py")) + "</p><p>"
                        + (read ? "Reading" : "Writing") + " score: " + BackendServer.i(r, read ? "ascore" : "wscore") + "</p>";
            } else if (key.equals("app/feedback") && u != null) {
                StringBuilder sb = new StringBuilder("<ul>");
                for (JsonElement e : BackendServer.list(u, "feedback")) {
                    JsonObject f = e.getAsJsonObject();
                    sb.append("<li>").append(esc(BackendServer.s(f, "ctime"))).append(": ")
                            .append(esc(BackendServer.s(f, "content").isEmpty() ? "(no text)" : BackendServer.s(f, "content"))).append("</li>");
                }
                body += sb.append("</ul>");
            } else if (key.equals("app/vip") || key.equals("app/task")) {
                body += u == null ? "<p>Sign in to see your membership.</p>"
                        : BackendServer.i(u, "isvip") == 1 ? "<p>You are a member.</p>"
                        : "<p>You are not a member. Purchases are not available here.</p>";
            }
            c.html(page(title, body));
        });
    }
}
