/*
 * Stand-in for the app's backend (the API behind RetrofitUtil.getDemoApi()), plain Java on the JDK's
 * HttpServer. State lives in memory, loaded from seed.json; each endpoint module registers its routes
 * and computes its answer from the request and that state. The seed's pictures (resources/images) are served
 * as they are.
 * Run: java stubserver.StubServer [port]   (default 8089, as Address.HOST)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One request: path, query and form parameters merged, raw body, headers. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final HttpExchange exchange;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** An answer the handler gives as is: status, content type, bytes. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::dispatch);
        new ExamApi(this).register();
        new CourseApi(this).register();
        new LiveApi(this).register();
        new HomeApi(this).register();
        new AccountApi(this).register();
        new OrderApi(this).register();
        new PromotionApi(this).register();
        new CollectorApi(this).register();
        new ClassApi(this).register();
        new QuestionApi(this).register();
        new MineApi(this).register();
        new StudyRecordApi(this).register();
    }

    /** Starts a server with fresh seed state on the port (0: any free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The usual answer: success, message and entity. */
    public static Map<String, Object> ok(Object entity) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", "成功");
        m.put("entity", entity);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", message);
        m.put("entity", null);
        return m;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Raw raw;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            Req req = new Req(ex, body.toByteArray());
            Handler handler = req.path.startsWith("/images/") ? this::picture : routes.get(req.path);
            if (handler == null) {
                raw = new Raw(404, "text/plain", ("no endpoint " + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Object result;
                synchronized (this) {
                    result = handler.handle(req);
                }
                // the seed's picture paths become URLs on the host the client asked
                String host = "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
                raw = result instanceof Raw ? (Raw) result
                        : new Raw(200, "application/json; charset=utf-8", GSON.toJson(result).replace("\"/images/", host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            raw = new Raw(500, "application/json; charset=utf-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** A picture the seed names (resources/images: one solid colour each). */
    private Raw picture(Req req) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(req.path)) {
            return in == null ? new Raw(404, "text/plain", ("no picture " + req.path).getBytes(StandardCharsets.UTF_8))
                    : new Raw(200, "image/png", in.readAllBytes());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println("stub server on http://localhost:" + server.port() + "/");
    }
}
