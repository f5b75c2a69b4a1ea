package readerstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server (https://reader-api.example, network/RxRequestAPI.java):
 * serves every endpoint with the {code,msg,data} envelope from in-memory state seeded from
 * stubs/server/seed.json. Listens on 127.0.0.1 only.
 */
public final class ApiServer {

    /** Computes one endpoint's data from the request; throws Fail for a non-zero code. */
    interface Handler { Object handle(Req r) throws Exception; }

    /** A non-zero answer; the message key is looked up in the caller's language. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String key) { super(key, null, false, false); this.code = code; }
    }

    private static final Map<String, String[]> MSG = Map.ofEntries(
            Map.entry("ok", new String[]{"ok", "ok"}),
            Map.entry("login", new String[]{"Please sign in first", "Inicia sesión primero"}),
            Map.entry("token", new String[]{"Your session has expired", "Tu sesión ha caducado"}),
            Map.entry("locked", new String[]{"This chapter is locked", "Este capítulo está bloqueado"}),
            Map.entry("balance", new String[]{"Not enough coins", "No tienes monedas suficientes"}),
            Map.entry("checked", new String[]{"You already checked in today", "Ya has registrado tu asistencia hoy"}),
            Map.entry("received", new String[]{"Reward already received", "Recompensa ya recibida"}),
            Map.entry("not_done", new String[]{"This task is not finished yet", "Esta tarea aún no está terminada"}),
            Map.entry("receipt", new String[]{"Purchase could not be verified", "No se pudo verificar la compra"}),
            Map.entry("credited", new String[]{"Purchase already credited", "Compra ya acreditada"}),
            Map.entry("not_found", new String[]{"Not found", "No encontrado"}),
            Map.entry("bad_input", new String[]{"Invalid request", "Solicitud no válida"}),
            Map.entry("no_endpoint", new String[]{"Unknown endpoint", "Servicio desconocido"}));

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Path seedFile;
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile Store store;

    private ApiServer(int port, Path seedFile) throws IOException {
        this.seedFile = seedFile;
        this.store = new Store(seedFile);
        CatalogApi.register(this);
        ReaderApi.register(this);
        AccountApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "readerstub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) seeded from stubs/server/seed.json. */
    public static ApiServer start(int port) throws IOException {
        return start(port, findSeed());
    }

    public static ApiServer start(int port, Path seedFile) throws IOException {
        return new ApiServer(port, seedFile);
    }

    public int port() { return http.getAddress().getPort(); }

    /** e.g. http://127.0.0.1:8089/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Drops every change made since start: state is the seed again. */
    public void reset() throws IOException {
        reset(seedFile);
    }

    /** State from another seed file (e.g. a test's larger catalogue) until the next reset(). */
    public void reset(Path seed) throws IOException {
        Store fresh = new Store(seed);
        synchronized (this) { store = fresh; }
    }

    public void stop() { http.stop(0); }

    /** For tests: what the app reported into the server's log, entries of one kind ("event" = g-event). */
    public synchronized List<Map<String, Object>> logs(String kind) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> l : store.logs) if (kind.equals(l.get("kind"))) out.add(new LinkedHashMap<>(l));
        return out;
    }

    /** For tests: the push tokens the app registered, one row per device. */
    public synchronized List<Map<String, Object>> devices() {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> d : store.devices.values()) out.add(new LinkedHashMap<>(d));
        return out;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("readerstub listening on " + s.baseUrl());
    }

    /** System property readerstub.seed, else stubs/server/seed.json in the working dir or a parent. */
    static Path findSeed() {
        String prop = System.getProperty("readerstub.seed");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dreaderstub.seed=PATH");
    }

    /** Registers a route; a trailing "*" segment stands for a path parameter. */
    void on(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (raw.endsWith("%20")) raw = raw.substring(0, raw.length() - 3);
            if (raw.length() > 1 && raw.endsWith("/")) raw = raw.substring(0, raw.length() - 1);
            if (raw.startsWith("/static/")) { image(ex, raw); return; }
            String method = ex.getRequestMethod();
            String arg = null;
            Handler h = routes.get(method + " " + raw);
            int slash = raw.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = routes.get(method + " " + raw.substring(0, slash) + "/*");
                arg = decode(raw.substring(slash + 1));
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            byte[] json;
            synchronized (this) {
                // the answer is computed and written out under the lock: it may hold live state
                Req r = new Req(store, ex, params, arg);
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    if (h == null) throw new Fail(404, "no_endpoint");
                    Object data = h.handle(r);
                    env.put("code", 0);
                    env.put("msg", r.msg("ok"));
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("msg", r.msg(f.getMessage()));
                    env.put("data", null);
                }
                json = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, "application/json; charset=utf-8", json);
        } catch (Exception e) {
            e.printStackTrace();
            String err = "{\"code\":999,\"msg\":" + GSON.toJson(String.valueOf(e)) + ",\"data\":null}";
            send(ex, "application/json; charset=utf-8", err.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Covers, icons and avatars: a small solid PNG whose colour follows the path. */
    private static void image(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) into.put(decode(kv), "");
            else into.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** One request: parameters, identity headers and the state it reads and changes. */
    static final class Req {
        final Store s;
        final Map<String, String> params;
        final String arg, uid, jwt, did, lang, base;
        final long now = System.currentTimeMillis();

        Req(Store s, HttpExchange ex, Map<String, String> params, String arg) {
            this.s = s;
            this.params = params;
            this.arg = arg;
            this.uid = header(ex, "uid");
            this.jwt = header(ex, "JWT");
            this.did = header(ex, "did");
            this.lang = header(ex, "selLang");
            this.base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        private static String header(HttpExchange ex, String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        String msg(String key) {
            String[] m = MSG.getOrDefault(key, new String[]{key, key});
            return "es".equalsIgnoreCase(lang) ? m[1] : m[0];
        }

        String p(String name) { String v = params.get(name); return v == null ? "" : v.trim(); }

        int i(String name, int def) {
            try { return Integer.parseInt(p(name)); } catch (NumberFormatException e) { return def; }
        }

        long l(String name, long def) {
            try { return Long.parseLong(p(name)); } catch (NumberFormatException e) { return def; }
        }

        int page() { return Math.max(1, i("page", 1)); }

        String url(String path) { return path == null || !path.startsWith("/") ? path : base + path; }

        /**
         * The caller, or null when anonymous. A JWT header, when it decodes, must name the same
         * uid and not be expired (else 101); its name/picture claims seed the profile.
         */
        Store.User user() {
            if (uid.isEmpty()) return null;
            JsonObject claims = claims();
            if (claims != null) {
                if (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < now) throw new Fail(101, "token");
                String sub = claims.has("user_id") ? claims.get("user_id").getAsString()
                        : claims.has("sub") ? claims.get("sub").getAsString() : uid;
                if (!uid.equals(sub)) throw new Fail(101, "token");
            }
            Store.User u = s.user(uid, now);
            if (claims != null && u.name == null && claims.has("name")) u.name = claims.get("name").getAsString();
            if (claims != null && u.photo == null && claims.has("picture")) u.photo = claims.get("picture").getAsString();
            return u;
        }

        /** The caller; code 100 when anonymous. */
        Store.User need() {
            Store.User u = user();
            if (u == null) throw new Fail(100, "login");
            return u;
        }

        private JsonObject claims() {
            String[] parts = jwt.split("\\.");
            if (parts.length < 2) return null;
            try {
                byte[] json = Base64.getUrlDecoder().decode(parts[1].replace("=", ""));
                return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    // ---- small helpers shared by the feature classes ----

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** 1-based page of the given size; past the end gives []. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static final int PAGE = 15;
}
