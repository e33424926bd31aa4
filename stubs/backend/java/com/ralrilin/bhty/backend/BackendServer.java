// Stand-in for the app's API server (/mobile/index.php?act=…&op=…), answering {"code":200,"datas":…} from an in-memory state seeded by data.json, and its web pages (/page/…).
package com.ralrilin.bhty.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    public final Store store;
    /** The fixed web pages (about, agreement, privacy, download), beside the seed. */
    private final File pages;
    /** The fixed files under /upload/ (the update's APK, the start-up advert's picture), beside the seed. */
    private final File files;
    private ServerSocket socket;
    private ExecutorService workers;

    public BackendServer() {
        this(new File(DEFAULT_DATA), PORT);
    }

    public BackendServer(File data, int port) {
        this.store = new Store(data);
        this.pages = new File(data.getAbsoluteFile().getParentFile(), "page");
        this.files = new File(data.getAbsoluteFile().getParentFile(), "upload");
        this.port = port;
        CommonApi.register(this);
        AccountApi.register(this);
        MatchListApi.register(this);
        CoinApi.register(this);
        DataApi.register(this);
        MatchDetailApi.register(this);
        HomeApi.register(this);
        VideoApi.register(this);
        PushApi.register(this);
        CircleApi.register(this);
        PostApi.register(this);
    }

    /** Adds act/op to the dispatch table (matched without regard to case, as the app mixes them). */
    public void on(String act, String op, Handler handler) {
        routes.put(key(act, op), handler);
    }

    private static String key(String act, String op) {
        return (act + "/" + op).toLowerCase(Locale.ROOT);
    }

    // A plain socket server rather than the JDK's HttpServer: the app sends its machine_info JSON
    // unencoded in GET queries, which the JDK's URI check would refuse.
    public synchronized BackendServer start() throws IOException {
        // Another run on this machine (a parallel build's tests) may hold the port for a while.
        for (long end = System.currentTimeMillis() + 300_000; socket == null; ) {
            try {
                socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
        workers = Executors.newCachedThreadPool();
        ServerSocket listening = socket;
        ExecutorService pool = workers;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            workers.shutdownNow();
            socket = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + (socket != null ? socket.getLocalPort() : port) + "/";
    }

    /** The last SMS code sent to this phone (what the member would read on the phone), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Reads one HTTP/1.1 request, answers it and closes the connection. */
    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String target = line[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            OutputStream out = c.getOutputStream();
            if (path.startsWith("/upload/")) {
                upload(out, path.substring("/upload/".length()));
            } else if (path.startsWith("/page/")) {
                page(out, path.substring("/page/".length()), Req.parse(line[0], q < 0 ? null : target.substring(q + 1), headers, body));
            } else if (path.equals("/mobile/index.php")) {
                api(out, Req.parse(line[0], q < 0 ? null : target.substring(q + 1), headers, body));
            } else {
                send(out, 404, "text/plain", new byte[0]);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
            if (b != '\r') line.write(b);
        }
        return line.toString("UTF-8");
    }

    private void api(OutputStream out, Req req) throws IOException {
        int status = 200;
        JsonObject body = new JsonObject();
        try {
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
        send(out, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves files members uploaded (avatars), else a fixed one. */
    private void upload(OutputStream out, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.uploads.get(name);
        }
        if (bytes == null && !name.contains("..") && new File(files, name).isFile()) {
            bytes = Files.readAllBytes(new File(files, name).toPath());
        }
        if (bytes == null) {
            send(out, 404, "text/plain", new byte[0]);
        } else {
            send(out, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** The web pages the app opens: a news item's (news_app.html in the app, news.html shared), the daily tasks', else a fixed one. */
    private void page(OutputStream out, String name, Req req) throws IOException {
        byte[] html = null;
        if (name.equals("news_app.html") || name.equals("news.html")) {
            synchronized (store) {
                String page = HomeApi.newsPage(store, req.str("news_id"), name.equals("news.html"));
                if (page != null) html = page.getBytes(StandardCharsets.UTF_8);
            }
        } else if (name.equals("task.html")) {
            synchronized (store) {
                html = CoinApi.taskPage(store).getBytes(StandardCharsets.UTF_8);
            }
        } else if (name.indexOf('/') < 0 && new File(pages, name).isFile()) {
            html = Files.readAllBytes(new File(pages, name).toPath());
        }
        if (html == null) {
            send(out, 404, "text/plain", new byte[0]);
        } else {
            send(out, 200, "text/html; charset=utf-8", html);
        }
    }

    private static void send(OutputStream out, int status, String type, byte[] bytes) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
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
