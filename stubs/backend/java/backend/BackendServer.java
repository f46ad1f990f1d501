/*
 * Stand-in for the app's backend server, which can't be had here. It serves, on 127.0.0.1, the
 * endpoints that the app's jobs call, in the shape ApiClient parses ({resultCode, resultMessage,
 * resultData}; 200 is success), and computes each answer from what it stores (Store) and the
 * request. Each SMS code is written to its log, as no SMS can be sent here.
 * Run: mvn -q exec:java -Dexec.args=8080   (the app points at it through the "hostStr" setting)
 */
package backend;

import com.google.gson.Gson;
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

public class BackendServer {

    /** One request: method, path without leading slashes, query and form parameters, and the caller. */
    public static class Req {
        public String method;
        public String path;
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

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public BackendServer() {
        new AccountEndpoints(this);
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
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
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
