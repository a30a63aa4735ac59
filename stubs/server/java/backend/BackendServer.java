package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small stand-in for the app's backend, on the JDK's HTTP server, bound to 127.0.0.1 only.
 * Every base URL of the app (the BASE_URL_* preferences) points at this one server, so it answers
 * the consult API (sdk/...), the shop API (ac/fenvaro/...), the device registration, the time-zone
 * lookup and the payment-gateway calls under their own paths. Answers are computed from the
 * request and from the state held in {@link Store}, which starts from the files in the data
 * directory (see {@link #dataDir()}).
 *
 * From a test: {@code BackendServer server = BackendServer.start(0); server.baseUrl(); ...
 * server.lastOtp("9876543210"); server.stop();}. Alone: {@code main(new String[]{"8080"})}.
 */
public final class BackendServer {

    /** One endpoint: reads the request, returns the reply. Called under the store's lock. */
    interface Handler {
        Reply handle(Request request);
    }

    /** A request: method, path (without the leading slash) and the query and form parameters. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final String baseUrl;

        Request(String method, String path, Map<String, String> params, String baseUrl) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.baseUrl = baseUrl;
        }

        /** The parameter's value, trimmed, or "" when it was not sent. */
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** A reply: status code, content type and body bytes. */
    static final class Reply {
        static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        /**
         * JSON as UTF-8 bytes. The content type carries no charset on purpose: the app's Volley
         * decodes such a body as ISO-8859-1 and then re-reads those chars as UTF-8 bytes, which
         * gives back the text only when the server sent no charset.
         */
        static Reply json(Object value) {
            return new Reply(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** A JSON object from name/value pairs, in order. */
        static Map<String, Object> obj(Object... pairs) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < pairs.length; i += 2) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
            return map;
        }

        /** The consult API's usual reply: {"status": "1", "msg": "..."}. */
        static Reply status(String status, String msg) {
            return json(obj("status", status, "msg", msg));
        }

        static Reply text(int code, String type, String text) {
            return new Reply(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        AccountApi.register(routes, store);
        ConsultApi.register(routes, store);
        ShopApi.register(routes, store);
        MagazineApi.register(routes, dataDir);
        routes.put("images", BackendServer::image);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port (0 = a free one) with the data from {@link #dataDir()}. */
    public static BackendServer start(int port) throws IOException {
        return start(port, dataDir());
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer server = new BackendServer(port, dataDir);
        Store.log("listening on " + server.baseUrl() + " with data from " + dataDir.toAbsolutePath());
        return server;
    }

    /**
     * The data directory: the system property {@code backend.data} when set, otherwise
     * {@code stubs/server/data} under the working directory (the project root).
     */
    public static Path dataDir() {
        String dir = System.getProperty("backend.data");
        return Paths.get(dir != null && !dir.isEmpty() ? dir : "stubs/server/data");
    }

    /** {@code http://127.0.0.1:PORT/}, the value every BASE_URL_* preference takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last OTP issued to this phone number (sdk/register or join-request), or null. */
    public String lastOtp(String phone) {
        synchronized (store) {
            return store.lastOtp.get(phone);
        }
    }

    /** The last registration (GCM/GCMServices.aspx) sent for this device id, or null. */
    public Map<String, String> device(String deviceId) {
        synchronized (store) {
            return store.devices.get(deviceId);
        }
    }

    /** How long an OTP stays valid (15 minutes unless changed), so a test can see it expire. */
    public void setOtpLifetime(long millis) {
        synchronized (store) {
            store.otpLifetime = millis;
        }
    }

    /** Ends the user's sign-in session, as time would: a profile update then answers "100". */
    public void expireSession(String phone) {
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (user.phone.equals(phone)) {
                    user.sessionUntil = 0;
                }
            }
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, baseUrl());
            Handler handler = routes.get(path);
            if (handler == null && path.startsWith("images/")) {
                handler = routes.get("images");
            }
            Store.log(request.method + " /" + path + " " + params);
            if (handler == null) {
                reply = new Reply(404, "application/json", "{\"status\":\"0\",\"msg\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (store) {
                    reply = handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, "application/json", "{\"status\":\"0\",\"msg\":\"SERVER_ERROR\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    /** Adds the pairs of a form body or query string ("a=1&b=x%20y") to the map. */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * images/NAME.png: the banner, ad and product pictures the data files name. Each is a plain
     * 320x160 picture whose colour follows from the name, drawn here rather than stored.
     */
    private static Reply image(Request request) {
        BufferedImage picture = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((request.path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** Reads a data file as text (UTF-8). */
    static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath(), e);
        }
    }
}
