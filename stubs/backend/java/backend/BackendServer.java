/*
 * Stand-in for the app's backend server, which can't be had here. It serves, on 127.0.0.1, the
 * endpoints that the app's jobs call, in the shape ApiClient parses ({resultCode, resultMessage,
 * resultData}; 200 is success), and computes each answer from what it stores (Store) and the
 * request. Each SMS code is written to its log, as no SMS can be sent here. It starts with the
 * operator's catalogues (service items, banners, almanac, insurers, combos, branches, ...) read from
 * the data file beside it, stubs/backend/catalogue.json (on the class path as /catalogue.json).
 * Run: mvn -q test-compile exec:java -Dexec.args=8080   (the app points at it through the "hostStr" setting)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendServer {

    /** One request: method, path without leading slashes, query and form parameters, and the caller. */
    public static class Req {
        public String method;
        public String path;
        /** The last path segment where the path ended in an id ("v1/jobber/{id}" is registered as "v1/jobber/*"). */
        public String pathId = "";
        public Map<String, String> params = new HashMap<>();
        public Store.User user;

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** The answer: resultCode, resultMessage and resultData (any JSON value). */
    public static class Reply {
        public final int code;
        public final String message;
        public final Object data;

        public Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public interface Endpoint {
        Reply handle(Req req) throws Exception;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, "");
    }

    /** The page of the list that the pageNo and pageSize parameters ask for (all of it without pageNo). */
    public static <T> List<T> page(List<T> all, Req req, int defaultSize) {
        if (req.get("pageNo").isEmpty()) {
            return all;
        }
        int size = req.get("pageSize").isEmpty() ? defaultSize : Integer.parseInt(req.get("pageSize"));
        int from = Math.max(0, (Integer.parseInt(req.get("pageNo")) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** Kilometres between two points given as text, or -1 when one is missing. */
    public static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The distance as the app shows it, e.g. "1.2km", or "" when a point is missing. */
    public static String distance(String lat1, String lng1, String lat2, String lng2) {
        double km = km(lat1, lng1, lat2, lng2);
        return km < 0 ? "" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** Now as the app's dates read, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    /** The base url the server answers at once started, ending in '/'. */
    public String baseUrl = "";

    @SuppressWarnings("unchecked")
    public BackendServer() {
        // each entry of the data file fills the Store field of its name
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : gson.fromJson(in, JsonObject.class).entrySet()) {
                Field field = Store.class.getField(entry.getKey());
                Object value = gson.fromJson(entry.getValue(), field.getGenericType());
                if (value instanceof Collection) {
                    ((Collection<Object>) field.get(store)).addAll((Collection<Object>) value);
                } else if (value instanceof Map) {
                    ((Map<Object, Object>) field.get(store)).putAll((Map<Object, Object>) value);
                } else {
                    field.set(store, value);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        new AccountEndpoints(this);
        OrderEndpoints orders = new OrderEndpoints(this);
        new ServerEndpoints(this, orders);
        new CompanyEndpoints(this);
        new CommunityEndpoints(this);
        new PaymentEndpoints(this);
        new InsuranceEndpoints(this);
        new JobberEndpoints(this);
    }

    /** Registers a handler for "METHOD path", e.g. on("GET", "v1/jobber/my", ...). */
    public void on(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) and returns the base url ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        // "//v1/..." (a base url ending in '/' plus a uri starting with '/') parses as an authority
        String path = uri.getRawAuthority() == null ? uri.getRawPath() : "/" + uri.getRawAuthority() + uri.getRawPath();
        req.path = path.replaceAll("/+", "/").replaceFirst("^/", "");
        parse(exchange.getRequestURI().getRawQuery(), req.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.params, store);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.user = store.userByTicket(req.params.get("ticket"));
        Endpoint endpoint = endpoints.get(req.method + " " + req.path);
        int slash = req.path.lastIndexOf('/');
        if (endpoint == null && slash > 0) {
            endpoint = endpoints.get(req.method + " " + req.path.substring(0, slash + 1) + "*");
            req.pathId = req.path.substring(slash + 1);
        }
        Reply reply;
        try {
            reply = endpoint == null ? fail(404, "接口不存在: " + req.path) : endpoint.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误: " + e);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("resultCode", reply.code);
        json.put("resultMessage", reply.message);
        json.put("resultData", reply.data);
        byte[] out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        System.out.println(req.method + " /" + req.path + " -> " + reply.code + " " + reply.message);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("backend stand-in at " + new BackendServer().start(port));
        Thread.currentThread().join();
    }
}
