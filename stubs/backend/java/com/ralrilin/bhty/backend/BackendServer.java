// Stand-in for the app's API server (/mobile/index.php?act=…&op=…), answering {"code":200,"datas":…} from an in-memory state seeded by data.json.
package com.ralrilin.bhty.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    /** One API operation: gets the parsed request, returns what goes into "datas". */
    public interface Handler {
        Object handle(Req req);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final int port;
    final Store store;
    private HttpServer http;

    public BackendServer() {
        this(new File(DEFAULT_DATA), PORT);
    }

    public BackendServer(File data, int port) {
        this.store = new Store(data);
        this.port = port;
        CommonApi.register(this);
        AccountApi.register(this);
    }

    /** Adds act/op to the dispatch table (matched without regard to case, as the app mixes them). */
    public void on(String act, String op, Handler handler) {
        routes.put(key(act, op), handler);
    }

    private static String key(String act, String op) {
        return (act + "/" + op).toLowerCase(Locale.ROOT);
    }

    public synchronized BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mobile/index.php", this::api);
        http.createContext("/upload/", this::upload);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + (http != null ? http.getAddress().getPort() : port) + "/";
    }

    /** The last SMS code sent to this phone (what the member would read on the phone), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body = new JsonObject();
        try {
            Req req = Req.parse(ex, readAll(ex.getRequestBody()));
            Handler handler = routes.get(key(req.act, req.op));
            if (handler == null) {
                status = 404;
                throw new Req.ApiError("no such act/op: " + req.act + "/" + req.op);
            }
            Object datas;
            synchronized (store) {
                datas = handler.handle(req);
            }
            body.addProperty("code", 200);
            if (datas instanceof Page) {
                Page page = (Page) datas;
                body.add("datas", gson.toJsonTree(page.datas));
                body.addProperty("hasmore", page.hasmore);
                body.addProperty("page_total", page.pageTotal);
            } else {
                body.add("datas", datas instanceof JsonElement ? (JsonElement) datas : gson.toJsonTree(datas));
            }
        } catch (Req.ApiError e) {
            body = new JsonObject();
            body.addProperty("code", 400);
            if (e.loginExpired) body.addProperty("login", 0);
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            body.add("datas", error);
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves files members uploaded (avatars). */
    private void upload(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/upload/".length());
        byte[] bytes;
        synchronized (store) {
            bytes = store.uploads.get(name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A list answer with the paging fields the app reads beside "datas". */
    static class Page {
        final Object datas;
        final boolean hasmore;
        final int pageTotal;

        Page(Object datas, boolean hasmore, int pageTotal) {
            this.datas = datas;
            this.hasmore = hasmore;
            this.pageTotal = pageTotal;
        }
    }

    /** Runs the server alone: args are [data.json path] [port]. */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        BackendServer server = new BackendServer(data, port).start();
        System.out.println("Backend stand-in on " + server.baseUrl() + " with " + data.getPath());
    }
}
