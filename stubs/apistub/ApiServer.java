// Stand-in for the app's own API server (which can't be had here): a small HTTP server on
// 127.0.0.1 that keeps its state in memory, seeded from seed.json, and computes every answer from
// that state and the request. Areas register their paths in register(); the OSS uploads come here too.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    public interface Handler {
        /** Returns a Reply, or any other object that is answered as `data` with code 20000. */
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    private ApiServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        store.resolveSeed(baseUrl());
        register();
        http.start();
    }

    /** Binds 127.0.0.1 on a free port. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** An exact path; a trailing slash is ignored on both sides. */
    public void route(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    /** Every path that starts with the prefix (e.g. an id appended to the path); the longest prefix wins. */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private void register() {
        AccountApi.register(this);
        CertApi.register(this);
        HomeApi.register(this);
        ChatApi.register(this);
        ShopApi.register(this);
        UploadApi.register(this);
        OrderApi.register(this);
        ActivityApi.register(this);
        EvaluateApi.register(this);
        WorkApi.register(this);
        WalletApi.register(this);
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = new Req(this, ex);
            Handler h = routes.get(trim(req.path));
            if (h == null) {
                String best = null;
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (req.path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                        best = e.getKey();
                        h = e.getValue();
                    }
                }
            }
            Object result;
            if (h == null) {
                status = 404;
                result = Reply.code(404, "no such path: " + req.path);
            } else {
                synchronized (store) {
                    result = h.handle(req);
                }
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.type;
                out = raw.body;
                for (Map.Entry<String, String> e : raw.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
                out = GSON.toJson(reply.json()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(Reply.code(50000, String.valueOf(e)).json()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An answer as it is: status, content type, body and extra headers (e.g. the OSS uploads). */
    public static class Raw {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: method, path, query parameters, JSON body, token and the account it belongs to. */
    public static class Req {
        public final ApiServer server;
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] raw;
        public final JsonObject body;
        public final String token;
        public final JsonObject account;
        public final Headers headers;

        Req(ApiServer server, HttpExchange ex) throws IOException {
            this.server = server;
            headers = ex.getRequestHeaders();
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i < 0) continue;
                    query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            raw = readAll(ex.getRequestBody());
            JsonObject b = new JsonObject();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (raw.length > 0 && ct != null && ct.contains("json")) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) b = e.getAsJsonObject();
            }
            body = b;
            token = ex.getRequestHeaders().getFirst("zc_token");
            account = server.store.accountByToken(token);
        }

        /** A parameter from the query or, failing that, the JSON body; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
