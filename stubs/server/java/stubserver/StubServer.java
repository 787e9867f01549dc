// Stand-in for the remote API (test class path only): a small HTTP server on 127.0.0.1 that serves
// every call the app makes, computed from stub-server-data.json, and writes the ApiConfig settings
// file that points the app at it. Start: stubserver.StubServer [port] [settings-file].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.StubData.HttpError;

/**
 * Runs a loopback HTTP server that answers the app's API calls from StubData and passes media file
 * requests to StubMedia. Every request goes through handle, which trims leading slashes, adds a
 * trailing one, and parses the query and any POST form. It then sends route's JSON, or an
 * HttpError's code and body. A login puts a random token into the in-memory sessions map and sets
 * it as the sessionid cookie, and every other endpoint requires that cookie. shared() keeps one
 * server per JVM by recording its port in a system property, so a later class loader gets a handle
 * that only carries that port.
 */
public final class StubServer {
    /** System property holding the port of the JVM's shared server (seen by every class loader). */
    public static final String PORT_PROPERTY = "stub.server.port";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer shared;

    private final HttpServer server;
    private final ExecutorService pool;
    private final int port;
    private final StubData data;
    /**
     * Sessions live only in this map: they never expire and are lost when the server stops, so a
     * restarted stub rejects earlier cookies with login_required.
     */
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> twoFactor = new ConcurrentHashMap<>();

    private StubServer(HttpServer server, ExecutorService pool, int port, StubData data) {
        this.server = server;
        this.pool = pool;
        this.port = port;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one). Its threads are daemons. */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject root = StubData.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        int bound = http.getAddress().getPort();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(http, pool, bound, new StubData(root, "http://127.0.0.1:" + bound + "/"));
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        // started from a daemon thread, so the server's own dispatcher thread is a daemon as well
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    /** One server per JVM: reuses the port another class loader's server recorded, else starts one. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            String p = System.getProperty(PORT_PROPERTY);
            if (p != null) {
                shared = new StubServer(null, null, Integer.parseInt(p), null);
            } else {
                shared = start(0);
                System.setProperty(PORT_PROPERTY, String.valueOf(shared.port));
            }
        }
        return shared;
    }

    public int port() { return port; }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /** Stops a server this handle started (a handle to another class loader's server does nothing). */
    public void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
    }

    /** The ApiConfig settings JSON: the base URL and the relative path templates. */
    public String settingsJson() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("BASE_URL_KEY", baseUrl());
        m.put("CURRENT_USER_KEY", "accounts/current_user/");
        m.put("ACCOUNT_LOGIN_KEY", "accounts/login/");
        m.put("ACCOUNT_2_FACTOR_KEY", "accounts/two_factor_login/");
        m.put("FB_LOGIN_KEY", "fb/facebook_signup/");
        m.put("BROADCAST_LIVE_KEY", "live/reels_tray_broadcasts/");
        m.put("REELS_TRAY_KEY", "feed/reels_tray/");
        m.put("USER_INFO_KEY", "users/%s/info/");
        m.put("USER_NAME_INFO_KEY", "users/%s/usernameinfo/");
        m.put("USERS_SEARCH_KEY", "users/search/");
        m.put("EXPLORE_KEY", "discover/explore/");
        m.put("REEL_MEDIA_KEY", "feed/user/%s/reel_media/");
        m.put("FEED_TIMELINE_KEY", "feed/timeline/");
        m.put("FEED_USER_KEY", "feed/user/%s/");
        m.put("STORY_USER_KEY", "feed/user/%s/story/");
        m.put("HIGHLIGHTS_USER_KEY", "highlights/%s/highlights_tray/");
        m.put("HIGHLIGHTS_MEDIA_KEY", "feed/reels_media/");
        return GSON.toJson(m);
    }

    /** Writes settingsJson() to the file (parent folders made), for the system property config.ApiConfig. */
    public File writeApiSettings(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.write(file.toPath(), settingsJson().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Usage: StubServer [port] [settings-file]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = 0;
        String settings = null;
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
            else settings = a;
        }
        StubServer s = start(port);
        if (settings != null) s.writeApiSettings(new File(settings));
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (!path.endsWith("/") && !path.startsWith("media/")) path += "/";
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            Map<String, String> form = "POST".equals(method)
                    ? parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : Map.of();
            if (path.startsWith("media/")) {
                media(ex, path.substring(6), query);
            } else if (path.startsWith("challenge/") || path.startsWith("checkpoint/")) {
                // Challenge and checkpoint links all lead to this one fixed page, which has no
                // form. Verification can't be completed, so an account whose login kind is
                // challenge or checkpoint never gets a session from this stub.
                byte[] page = "<html><body><h1>Confirm it's you</h1><p>Stand-in verification page.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html; charset=utf-8", page);
            } else {
                send(ex, 200, route(ex, path, method, query, form));
            }
        } catch (HttpError e) {
            send(ex, e.code, e.body);
        } catch (RuntimeException | IOException e) {
            send(ex, 500, StubData.fail("stand-in server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(HttpExchange ex, String path, String method, Map<String, String> q, Map<String, String> form) {
        switch (path) {
            case "accounts/login/":
                need(method, "POST");
                return login(ex, form);
            case "accounts/two_factor_login/":
                need(method, "POST");
                return twoFactorLogin(ex, form);
            case "fb/facebook_signup/":
                // This sign-up route always answers 400 in the stub, so it can never log anyone
                // in.
                throw new HttpError(400, "not supported");
            default:
        }
        long me = session(ex);
        boolean post = path.equals("feed/timeline/") || path.equals("feed/reels_media/");
        need(method, post ? "POST" : "GET");
        switch (path) {
            case "accounts/current_user/": return data.userInfo(data.user(me));
            case "live/reels_tray_broadcasts/": return data.liveBroadcasts(me);
            case "feed/reels_tray/": return data.reelsTray(me);
            case "users/search/":
                List<JsonObject> found = data.searchUsers(q.get("q"));
                return StubData.ok(StubData.obj("users", found, "num_results", found.size(), "has_more", false,
                        "rank_token", q.getOrDefault("rank_token", "")));
            case "discover/explore/": return data.explore(me, q.get("max_id"));
            case "feed/timeline/": return data.timeline(me, form.get("max_id"));
            case "feed/reels_media/": return data.highlightMedia(ids(form.get("user_ids")));
            case "igtv/tv_guide/": return data.tvGuide(me);
            case "igtv/channel/":
                if (q.get("id") == null) throw new HttpError(400, "id is required");
                return data.channel(q.get("id"), q.get("max_id"), me);
            default:
        }
        String[] m;
        if ((m = match("users/([^/]+)/info/", path)) != null) return data.userInfo(data.userRef(m[0]));
        if ((m = match("users/([^/]+)/usernameinfo/", path)) != null) return data.userInfo(data.userRef(m[0]));
        if ((m = match("feed/user/([^/]+)/reel_media/", path)) != null) return StubData.ok(data.reel(pk(m[0])));
        if ((m = match("feed/user/([^/]+)/story/", path)) != null) return data.userStory(pk(m[0]));
        if ((m = match("feed/user/([^/]+)/", path)) != null) return data.userFeed(pk(m[0]), q.get("max_id"));
        if ((m = match("highlights/([^/]+)/highlights_tray/", path)) != null) return data.highlightsTray(pk(m[0]));
        if ((m = match("p/([^/]+)/", path)) != null) return data.postByCode(m[0]);
        throw new HttpError(404, "Unknown endpoint " + path);
    }

    private long pk(String ref) { return StubData.lng(data.userRef(ref), "pk"); }

    private static String[] match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }

    private static void need(String method, String wanted) {
        if (!wanted.equals(method)) throw new HttpError(405, "Use " + wanted);
    }

    /** Highlight ids from "a,b" or a JSON array string. */
    private static List<String> ids(String raw) {
        if (raw == null || raw.isBlank()) throw new HttpError(400, "user_ids is required");
        List<String> l = new ArrayList<>();
        if (raw.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) l.add(e.getAsString());
        } else {
            for (String s : raw.split(",")) if (!s.isBlank()) l.add(s.trim());
        }
        return l;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- sessions and login ----
    /** The pk of the session whose sessionid cookie the request carries, else 403 login_required. */
    private long session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().getOrDefault("Cookie", List.of());
        for (String header : cookies) {
            for (String c : header.split(";")) {
                String t = c.trim();
                if (t.startsWith("sessionid=")) {
                    Long pk = sessions.get(t.substring(10));
                    if (pk != null) return pk;
                }
            }
        }
        throw new HttpError(403, "login_required");
    }

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static HttpError loginFail(String message, Object... kv) {
        JsonObject o = StubData.obj(kv);
        o.addProperty("message", message);
        o.addProperty("status", "fail");
        return new HttpError(400, o);
    }

    private JsonObject login(HttpExchange ex, Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        // Accounts and their plain-text passwords come only from the stub's data file; a user
        // without a password entry is refused as invalid_user.
        JsonObject u = data.userByName(username);
        if (u == null || !u.has("password")) {
            throw loginFail("The username you entered doesn't belong to an account.", "invalid_credentials", true,
                    "invalid_user", true, "error_type", "invalid_user");
        }
        if (!u.get("password").getAsString().equals(form.get("password"))) {
            throw loginFail("The password you entered is incorrect.", "invalid_credentials", true,
                    "error_type", "bad_password");
        }
        long pk = StubData.lng(u, "pk");
        String kind = StubData.str(u, "login");
        String base = data.base;
        if ("challenge".equals(kind)) {
            String p = "challenge/" + pk + "/" + token() + "/";
            throw loginFail("challenge_required", "challenge", StubData.obj("url", base + p, "api_path", "/" + p, "lock", false),
                    "error_type", "checkpoint_challenge_required");
        }
        if ("checkpoint".equals(kind)) {
            throw loginFail("checkpoint_required", "checkpoint_url", base + "checkpoint/" + pk + "/", "lock", false);
        }
        if (u.has("two_factor_code")) {
            String id = token();
            twoFactor.put(id, pk);
            throw loginFail("Enter the security code sent to your phone.", "two_factor_required", true,
                    "two_factor_info", StubData.obj("username", StubData.str(u, "username"), "sms_two_factor_on", true,
                            "totp_two_factor_on", false, "obfuscated_phone_number", StubData.str(u, "phone"),
                            "show_messenger_code_option", false, "two_factor_identifier", id));
        }
        return signIn(ex, u);
    }

    private JsonObject twoFactorLogin(HttpExchange ex, Map<String, String> form) {
        String id = form.getOrDefault("two_factor_identifier", "");
        Long pk = twoFactor.get(id);
        JsonObject u = pk == null ? null : data.user(pk);
        if (u == null || !StubData.str(u, "username").equalsIgnoreCase(form.getOrDefault("username", ""))) {
            throw loginFail("The two-factor login has expired. Please log in again.", "invalid_credentials", true);
        }
        if (!u.get("two_factor_code").getAsString().equals(form.getOrDefault("verification_code", "").trim())) {
            throw loginFail("Please check the security code and try again.", "error_type", "sms_code_validation_code_invalid");
        }
        twoFactor.remove(id);
        return signIn(ex, u);
    }

    /** A new session: Set-Cookie sessionid, ds_user_id, csrftoken and the logged_in_user profile. */
    private JsonObject signIn(HttpExchange ex, JsonObject u) {
        long pk = StubData.lng(u, "pk");
        String sid = token();
        sessions.put(sid, pk);
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + sid + "; Path=/; HttpOnly");
        ex.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + pk + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + token() + "; Path=/");
        JsonObject profile = data.userJson(u);
        return StubData.ok(StubData.obj("logged_in_user", profile));
    }

    // ---- media files ----
    private void media(HttpExchange ex, String file, Map<String, String> q) throws IOException {
        Matcher m = Pattern.compile("([A-Za-z0-9_-]{1,64})\\.(jpg|jpeg|png|mp4|mpd)").matcher(file);
        if (!m.matches()) throw new HttpError(404, "No such media file");
        if (m.group(2).equals("mpd")) {
            send(ex, 200, "application/dash+xml", data.manifest(m.group(1)).getBytes(StandardCharsets.UTF_8));
        } else if (m.group(2).equals("mp4")) {
            send(ex, 200, "video/mp4", StubMedia.mp4(m.group(1)));
        } else {
            // Requests for .jpg and .jpeg also get PNG bytes under an image/png type. The w and h
            // query values default to 320 and are clamped by StubMedia to the range 1 to MAX_SIDE.
            send(ex, 200, "image/png", StubMedia.png(m.group(1), num(q.get("w"), 320), num(q.get("h"), 320)));
        }
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
