// Stand-in backend (see BackendServer): one request and its answer.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Call {

    /** Thrown by user() when the request has no live session; answered with state -100000. */
    static class NoSession extends RuntimeException {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String COOKIE = "HBSESS";

    final BackendServer server;
    final HttpExchange ex;
    public final String method;
    /** Path without the leading slash, e.g. "user/login". */
    public final String path;
    final Map<String, String> query;
    final Map<String, String> form = new HashMap<>();
    final byte[] body;
    private final boolean isForm;

    Call(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        query = parse(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        isForm = "POST".equals(method) && type != null && type.startsWith("application/x-www-form-urlencoded");
        if (isForm) form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        // A URL sent with raw UTF-8 bytes (the app builds audio URLs unencoded) arrives as Latin-1.
        if (raw.chars().anyMatch(ch -> ch > 0x7f) && raw.chars().allMatch(ch -> ch <= 0xff)) {
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A form field or query parameter, or "" when absent. */
    public String param(String name) {
        String v = form.containsKey(name) ? form.get(name) : query.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The app's RequestHeaderUtil.postSign rule, applied to the form fields received:
     * MD5(HB-UUID + MD5(values joined by "," in ascending key order) + salt), "" for no fields.
     */
    boolean signatureOk() {
        if (!isForm) return true;
        TreeMap<String, String> sorted = new TreeMap<>(form);
        String expect = sorted.isEmpty() ? ""
                : md5(nz(header("HB-UUID")) + md5(String.join(",", sorted.values())) + server.salt);
        return expect.equalsIgnoreCase(nz(header("HB-UKEY")));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static String md5(String s) {
        return md5Bytes(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Bytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String sessionToken() {
        String cookies = header("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            String t = c.trim();
            if (t.startsWith(COOKIE + "=")) return t.substring(COOKIE.length() + 1);
        }
        return null;
    }

    /** The signed-in user, or null. */
    public JsonObject userOrNull() {
        String token = sessionToken();
        Integer uid = token == null ? null : server.sessions.get(token);
        return uid == null ? null : server.users.get(uid);
    }

    /** The signed-in user; a request without a live session gets the forced-logout answer. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new NoSession();
        return u;
    }

    public void addHeader(String name, String value) {
        ex.getResponseHeaders().add(name, value);
    }

    /** Success with res (any Gson-serialisable value, or null for a HanUnitResult). */
    public void ok(Object res) throws IOException {
        envelope(1, "", res);
    }

    public void ok() throws IOException {
        envelope(1, "", null);
    }

    public void fail(String errmsg) throws IOException {
        envelope(0, errmsg, null);
    }

    /** res wrapped as the app's EncryptWrapper: {"encrypt": Base64 of the UTF-8 JSON}. */
    public void okEncrypted(Object res) throws IOException {
        JsonObject w = new JsonObject();
        String json = GSON.toJson(res instanceof JsonElement ? (JsonElement) res : GSON.toJsonTree(res));
        w.addProperty("encrypt", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        ok(w);
    }

    public void envelope(int state, String errmsg, Object res) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("errmsg", errmsg);
        o.addProperty("version", server.version);
        o.addProperty("state", state);
        if (res != null) o.add("res", res instanceof JsonElement ? (JsonElement) res : GSON.toJsonTree(res));
        send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public void html(String page) throws IOException {
        send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(method);
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
