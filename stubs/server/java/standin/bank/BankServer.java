/*
 * Stand-in for the bank's REST backend (https://banking.example, https://mobile-banking.example and the other
 * base URLs of the app), which can't be had here. One small HTTP server on 127.0.0.1 built on the JDK's
 * com.sun.net.httpserver. Its state is one JsonObject loaded at start from every stubs/server/data/*.json and held
 * in memory; each answer is computed from that state by the modules listed in MODULES.
 *
 * API for modules:
 *   class XModule implements BankServer.Module {
 *       public void install(BankServer s) {
 *           s.handle("POST", "/services/rest/autenticacion", req -> { ... return BankServer.Response.json(200, obj); });
 *       }
 *   }
 *   Paths may hold {name} segments (req.pathParam("name")); "*" as method matches any method.
 *   Request: method(), path(), query(name), form(name), param(name) (query, then form, then top-level JSON field),
 *            body(), json() (JsonObject or null), header(name), cookie(name), session() (null without a known
 *            JSESSIONID; a session also exists before login, from /openapi/ck: use LoginModule.user(req) for the
 *            logged-in user and LoginModule.contract(req) for the selected contract).
 *   Sessions: server.newSession(req, res) creates one and sets the JSESSIONID cookie; session.data() is a JsonObject
 *            (user, contract...); server.endSession(req) ends it.
 *   State: BankServer.state() (the shared JsonObject; synchronize on it when changing it).
 *   Tests: BankServer.sharedForApp() starts one stand-in per JVM, points the app at it and reloads its state each call.
 */
package standin.bank;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BankServer {

    /** The modules that install their endpoints; each part adds its line here. */
    static final Module[] MODULES = {
            new LoginModule(),
            new AccountsModule(),
            new MainModule(),
            new BizumModule(),
            new NfcModule(),
            new TransfersModule(),
    };

    public interface Module {
        void install(BankServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final String SESSION_COOKIE = "JSESSIONID";
    public static final Gson GSON = new Gson();

    private static volatile JsonObject sState = new JsonObject();
    private static volatile BankServer sCurrent;
    private static BankServer sShared;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private BankServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port), with its state freshly loaded from the data files. */
    public static synchronized BankServer start(int port) throws IOException {
        sState = loadState(dataDir());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BankServer server = new BankServer(http);
        // each server gets its own module instances: a module keeps the server it was installed on
        for (Module m : MODULES) {
            try {
                m.getClass().getDeclaredConstructor().newInstance().install(server);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        http.createContext("/", server::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bank-standin");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        sCurrent = server;
        return server;
    }

    /** Starts it and points the app's bank base URLs (banking, mobile, web, online) at it; cms and log have their own stand-ins. */
    public static BankServer startForApp(int port) throws IOException {
        BankServer s = start(port);
        pointAppAt(s);
        return s;
    }

    private static void pointAppAt(BankServer s) {
        String base = s.baseUrl();
        System.setProperty("unicaja.url.banking", base);
        System.setProperty("unicaja.url.mobile", base);
        System.setProperty("unicaja.url.web", base + "/es/");
        System.setProperty("unicaja.url.online", base);
    }

    /**
     * One stand-in for the whole test JVM: started (and the app's bank URLs pointed at it) on the first call, its
     * state and sessions reloaded fresh from the data files on every call. The app keeps static clients and cookies
     * between Robolectric tests, so tests share one port rather than start a server each.
     */
    public static synchronized BankServer sharedForApp() throws IOException {
        if (sShared == null) {
            sShared = startForApp(0);
        } else {
            sState = loadState(dataDir());
            sShared.sessions.clear();
            sCurrent = sShared;
            // a test may have pointed the app at a server of its own meanwhile
            pointAppAt(sShared);
        }
        return sShared;
    }

    public static BankServer current() {
        return sCurrent;
    }

    public static JsonObject state() {
        return sState;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        if (sCurrent == this) sCurrent = null;
    }

    /** "METHOD path" of each request served, in order (for the start command's output). */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void handle(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public Session newSession(Request req, Response res) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.id, s);
        req.session = s;
        res.header("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; Path=/");
        return s;
    }

    public void endSession(Request req) {
        if (req.session != null) sessions.remove(req.session.id);
        req.session = null;
    }

    /** Ends every open session (a server-side expiry). */
    public void expireSessions() {
        sessions.clear();
    }

    // ---------------------------------------------------------------- data

    static File dataDir() {
        String base = System.getProperty("stub.server.dir", "stubs");
        File dir = new File(base, "server/data");
        if (!dir.isDirectory()) dir = new File("stubs/server/data");
        return dir;
    }

    static JsonObject loadState(File dir) throws IOException {
        JsonObject all = new JsonObject();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return all;
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (all.has(e.getKey())) throw new IOException("key " + e.getKey() + " twice (" + f.getName() + ")");
                    all.add(e.getKey(), e.getValue());
                }
            }
        }
        return all;
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        Response res;
        Request req = null;
        try {
            req = new Request(ex);
            String c = req.cookie(SESSION_COOKIE);
            if (c != null) req.session = sessions.get(c);
            log.add(req.method + " " + req.path);
            res = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> vars = r.match(req.path);
                if (vars == null) continue;
                pathKnown = true;
                if (!r.method.equals("*") && !r.method.equalsIgnoreCase(req.method)) continue;
                req.pathParams = vars;
                res = r.handler.handle(req);
                break;
            }
            if (res == null) res = Response.text(pathKnown ? 405 : 404, pathKnown ? "method not allowed" : "not found");
        } catch (Exception e) {
            res = Response.text(500, String.valueOf(e));
        }
        byte[] body = res.body == null ? new byte[0] : res.body;
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        for (String[] h : res.headers) ex.getResponseHeaders().add(h[0], h[1]);
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String path) {
            String[] p = path.split("/");
            if (p.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), p[i]);
                } else if (!parts[i].equals(p[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    // ---------------------------------------------------------------- request / response / session

    public static final class Session {
        final String id;
        private final JsonObject data = new JsonObject();

        Session(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        public JsonObject data() {
            return data;
        }

        public String get(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public void put(String key, String value) {
            data.addProperty(key, value);
        }
    }

    public static final class Request {
        private final String method;
        private final String path;
        private final Map<String, String> query;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> cookies = new LinkedHashMap<>();
        private final String body;
        private Map<String, String> form;
        private JsonObject json;
        private boolean jsonParsed;
        Map<String, String> pathParams = Collections.emptyMap();
        Session session;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
            }
            List<String> cs = ex.getRequestHeaders().get("Cookie");
            if (cs != null) {
                for (String line : cs) {
                    for (String c : line.split(";")) {
                        int i = c.indexOf('=');
                        if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                    }
                }
            }
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        }

        public String method() { return method; }

        public String path() { return path; }

        public String pathParam(String name) { return pathParams.get(name); }

        public String query(String name) { return query.get(name); }

        public String header(String name) { return headers.get(name.toLowerCase()); }

        public String cookie(String name) { return cookies.get(name); }

        public Map<String, String> cookies() { return cookies; }

        public String body() { return body; }

        public Session session() { return session; }

        public String form(String name) {
            if (form == null) {
                String ct = header("Content-Type");
                form = ct != null && ct.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(body) : Collections.emptyMap();
            }
            return form.get(name);
        }

        /** The body as a JSON object, or null when it is not one. */
        public JsonObject json() {
            if (!jsonParsed) {
                jsonParsed = true;
                try {
                    JsonElement e = JsonParser.parseString(body);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    json = null;
                }
            }
            return json;
        }

        /** A named value from the query, else the form body, else a top-level field of a JSON body. */
        public String param(String name) {
            String v = query(name);
            if (v == null) v = form(name);
            if (v == null && json() != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        private static Map<String, String> parseForm(String raw) {
            Map<String, String> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public static final class Response {
        final int status;
        final byte[] body;
        final String contentType;
        final List<String[]> headers = new ArrayList<>();

        public Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(int status, JsonElement body) {
            return new Response(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static Response json(JsonElement body) {
            return json(200, body);
        }

        public static Response text(int status, String body) {
            return new Response(status, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }

        public static Response bytes(int status, byte[] body, String contentType) {
            return new Response(status, body, contentType);
        }

        /**
         * 401 {"codigoError":"ses-caducada"}: what the app gets when its session has ended or never began; the app
         * reads that code as an expired session (SessionActivity.isSessionExpired) and goes back to the login.
         */
        public static Response unauthorized() {
            JsonObject o = new JsonObject();
            o.addProperty("codigoError", "ses-caducada");
            o.addProperty("mensajeError", "La sesion ha caducado");
            return json(401, o);
        }

        public Response header(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        /** Adds the headers (cookies) set on another response, e.g. the one a session was opened on. */
        public Response withHeadersOf(Response other) {
            headers.addAll(other.headers);
            return this;
        }
    }

    /** Runs the stand-in alone: java standin.bank.BankServer [port]. */
    public static void main(String[] args) throws Exception {
        BankServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("bank stand-in on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
