// Stand-in for the app's backend server (AppConfig.URL), which can't be had: a small working
// replacement written from the app's callers. It answers from stubs/data/hanbook.json and keeps
// users, sessions and uploads in memory per instance.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class BackendServer {

    /** One endpoint. A path ending in "/*" matches everything below it. */
    public interface Route {
        void handle(Call c) throws Exception;
    }

    final Map<String, Route> routes = new HashMap<>();
    /** Paths of outside services' stand-ins, which the app does not sign. */
    final Set<String> unsigned = new HashSet<>();
    final JsonObject data;
    final Dict dict;
    final int version = Integer.getInteger("backend.version", 16);
    final String salt = System.getProperty("backend.salt", "SIGN_SALT_PLACEHOLDER");

    // In-memory state of this instance.
    final Map<Integer, JsonObject> users = new HashMap<>();
    final Map<String, Integer> openIds = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    int nextUid = 10001;
    /** Instance-wide state of the route files, by name (see part()). */
    final Map<String, Object> parts = new HashMap<>();

    private final HttpServer http;
    /** The same routes over HTTPS (certificate stubs/data/tls.pem), for callers that insist on it (OCR). */
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(
                Paths.get(System.getProperty("backend.data", "stubs/data/hanbook.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        dict = new Dict(this);
        // Each part registers its endpoints in its own file.
        CoreRoutes.register(this);
        MainRoutes.register(this);
        H5Routes.register(this);
        DictRoutes.register(this);
        SearchRoutes.register(this);
        PersonalRoutes.register(this);
        FlashRoutes.register(this);
        ReadWriteRoutes.register(this);
        GuideRoutes.register(this);
        HandwritingRoutes.register(this);
        OcrRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 1), 0);
        HeldCertificate tls = HeldCertificate.decode(Files.readString(Paths.get(System.getProperty("backend.tls", "stubs/data/tls.pem"))));
        https.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder().heldCertificate(tls).build().sslContext()));
        https.createContext("/", this::dispatch);
        https.setExecutor(pool);
        https.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The HTTPS port: backend.port + 1, or any free one when started on port 0. */
    public int tlsPort() {
        return https.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** For tests only: the replacement never makes anyone VIP on its own. */
    public synchronized void setVip(int uid, boolean vip) {
        JsonObject u = users.get(uid);
        if (u != null) u.addProperty("isvip", vip ? 1 : 0);
    }

    /** For tests only: a message to user uid, as the service's staff would send one. */
    public synchronized void addNotice(int uid, String content, String url) {
        JsonObject u = users.get(uid);
        if (u == null) return;
        JsonObject n = new JsonObject();
        n.addProperty("id", list(u, "notices").size() + 1);
        n.addProperty("cid", 2);
        n.addProperty("title", "");
        n.addProperty("content", content);
        n.addProperty("url", url);
        n.addProperty("state", 0);
        n.addProperty("ctime", PersonalRoutes.now());
        n.addProperty("icon", "");
        list(u, "notices").add(n);
    }

    /** For tests only: the feedback user uid has sent, oldest first. */
    public synchronized JsonArray feedback(int uid) {
        JsonObject u = users.get(uid);
        return u == null ? new JsonArray() : list(u, "feedback").deepCopy();
    }

    /** For tests only: the verification code last "mailed" to email (no mail leaves this server), or null. */
    public synchronized String mailCode(String email) {
        for (JsonObject u : users.values()) {
            if (email.equals(s(u, "mailto")) && u.has("mailcode")) return s(u, "mailcode");
        }
        return null;
    }

    /** For tests only: the push token held for a device of user uid (misc/push/add), or null. */
    public synchronized String pushToken(int uid) {
        Map<String, JsonObject> devices = part("push.devices", HashMap::new);
        for (JsonObject d : devices.values()) {
            if (i(d, "uid") == uid) return s(d, "token");
        }
        return null;
    }

    /** For tests only: the push statistics received (misc/push/stat), oldest first. */
    public synchronized JsonArray pushStats() {
        return this.<JsonArray>part("push.stats", JsonArray::new).deepCopy();
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(Integer.getInteger("backend.port", 8787));
        System.out.println("backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private Route find(String path) {
        Route r = routes.get(path);
        String best = null;
        if (r == null) {
            for (String k : routes.keySet()) {
                if (k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))
                        && (best == null || k.length() > best.length())) best = k;
            }
        }
        return best == null ? r : routes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Call c = new Call(this, ex);
            synchronized (this) {
                Route r = find(c.path);
                if (r == null) {
                    c.send(404, "text/plain; charset=utf-8", ("No such path: " + c.path).getBytes(StandardCharsets.UTF_8));
                } else if (!unsigned.contains(c.path) && !c.signatureOk()) {
                    c.fail("Invalid request signature");
                } else {
                    try {
                        r.handle(c);
                    } catch (Call.NoSession e) {
                        c.envelope(-100000, "Your session has ended, please log in again", null);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        c.fail("Server error: " + e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the route files ----

    JsonObject newUser(String openKey, String name, String pic) {
        JsonObject u = new JsonObject();
        int uid = nextUid++;
        u.addProperty("uid", uid);
        u.addProperty("uname", name.isEmpty() ? "User" + uid : name);
        u.addProperty("onpic", pic);
        // six letters and digits, one code per user: the invite screen has six boxes
        u.addProperty("code", Integer.toString(uid * 7919 + 60466176, 36).toUpperCase());
        u.addProperty("ptime", System.currentTimeMillis() / 1000);
        u.addProperty("ismsg", 1);
        u.addProperty("isvip", 0);
        for (String k : new String[]{"sex", "edulevel", "purpose", "couid", "proid", "occup"}) u.addProperty(k, 0);
        u.addProperty("email", "");
        u.add("notices", data.getAsJsonArray("notifications").deepCopy());
        for (JsonElement n : list(u, "notices")) n.getAsJsonObject().addProperty("ctime", PersonalRoutes.now());
        users.put(uid, u);
        openIds.put(openKey, uid);
        return u;
    }

    /** The part state under key, made by make on first use. */
    @SuppressWarnings("unchecked")
    <T> T part(String key, java.util.function.Supplier<T> make) {
        return (T) parts.computeIfAbsent(key, k -> make.get());
    }

    /** A data or stored URL made absolute: "media/x" gives baseUrl + "media/x". */
    String url(String rel) {
        return rel.isEmpty() || rel.contains("://") ? rel : baseUrl() + rel;
    }

    /** The name of option id in data.options[kind], or "". */
    String optionName(String kind, int id) {
        for (JsonElement e : data.getAsJsonObject("options").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    JsonObject region(int id) {
        for (JsonElement e : data.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The list under key, made on first use (per-user state of the parts). */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
