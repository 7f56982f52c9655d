/*
 * Replacement of the app's server, for running and testing the app here: the real server can't
 * be had, so this small program on the JDK's HTTP server answers what the app sends.
 *   POST /index.php/Callservice  the JSON envelope {AppUDID, AppSource, MethodId, AppSecret, AppType,
 *                                AppData}; replies {"RtnCode", "RtnDes", "RtnData"} (see Calls)
 *   POST /index.php/Image        multipart head image upload (file part "icon")
 *   POST /index.php/Audio        multipart voice clip upload (part "sound", UID = order id)
 *   GET  /files/<name>           seed files (stubserver.files dir) and uploaded ones (memory)
 *   GET|POST /admin?action=...   the seller's side for tries and tests (see Calls.admin)
 *   POST /gateway/pay            the pay gateway http.Pay posts to; it never marks anything paid
 *   GET  /index.php/Agreement/index.php, /index.php/Statement/index.php  the terms and statement pages
 * Data: in memory, seeded from stubserver.seed (default stubs/server/seed.json). Every exchange is
 * printed as one log line.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Store store;
    private final Calls calls;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);

    private StubServer(int port) throws IOException {
        store = new Store(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")),
                new File(System.getProperty("stubserver.files", "stubs/server/files")));
        calls = new Calls(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.equals("/index.php/Callservice")) {
                callservice(ex, new String(body, StandardCharsets.UTF_8), base);
            } else if (path.equals("/index.php/Image") || path.equals("/index.php/Audio")) {
                Map<String, Object> form = multipart(body, type);
                boolean image = path.endsWith("Image");
                Part part = form.get(image ? "icon" : "sound") instanceof Part ? (Part) form.get(image ? "icon" : "sound") : null;
                String token = (String) form.get("token");
                Object method = form.get("MethodId");
                if (method != null && !md5("norsavik" + method).equals(form.get("AppSecret"))) {
                    log(method + " (upload)", "AppSecret is not md5(norsavik" + method + "); accepted anyway", "");
                }
                Map<String, Object> reply = image
                        ? calls.headImage(token, part == null ? null : part.name, part == null ? null : part.data)
                        : calls.buyerAudio(token, (String) form.get("UID"), (String) form.get("timelength"),
                        part == null ? null : part.name, part == null ? null : part.data, base);
                String out = json(reply);
                log(image ? "headimage" : "audio", "UID=" + form.get("UID") + " file="
                        + (part == null ? "none" : part.name + " (" + part.data.length + " bytes)"), out);
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.equals("/admin") || path.equals("/gateway/pay")) {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                if (type != null && type.startsWith("multipart/")) {
                    for (Map.Entry<String, Object> e : multipart(body, type).entrySet()) {
                        q.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                } else {
                    q.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                boolean admin = path.equals("/admin");
                String out = GSON.toJson(admin ? calls.admin(q) : calls.gateway(q, base));
                log(admin ? "admin " + q.get("action") : "gateway pay", q.toString(), out);
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/index.php/Agreement/index.php") || path.equals("/index.php/Statement/index.php")) {
                boolean terms = path.contains("Agreement");
                String page = "<html><head><meta charset=\"utf-8\"><title>" + (terms ? "服务条款" : "免责声明")
                        + "</title></head><body><h3>" + (terms ? "服务条款" : "免责声明") + "</h3><p>"
                        + (terms ? "使用本应用即表示您同意本条款：按店家确认的价格下单付款，收货后确认收货。"
                        : "店铺视频与商品信息由店家提供，交易以店家确认的订单为准。") + "</p></body></html>";
                log("GET " + path, "", "page");
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/gateway/alipay")) {
                // Unlike a real Alipay checkout, which lets the buyer pay the trade, this page
                // only echoes the raw query string and changes no order or pay request in the
                // store.
                String page = "<html><body><p>Alipay stand-in: trade " + ex.getRequestURI().getQuery()
                        + " is waiting for payment. Nothing is paid here.</p></body></html>";
                log("gateway alipay", String.valueOf(ex.getRequestURI().getQuery()), "page");
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                log(ex.getRequestMethod() + " " + path, "", "404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error", ex.getRequestURI().toString(), e.toString());
            try {
                send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void callservice(HttpExchange ex, String text, String base) throws IOException {
        String method = "?";
        String appData = text;
        Map<String, Object> reply;
        try {
            JsonObject req = JsonParser.parseString(text).getAsJsonObject();
            method = String.valueOf(Calls.s(req, "MethodId"));
            appData = Calls.s(req, "AppData");
            JsonObject params = appData == null || appData.trim().isEmpty() ? new JsonObject()
                    : JsonParser.parseString(appData).getAsJsonObject();
            if (!md5("norsavik" + method).equals(Calls.s(req, "AppSecret"))) {
                reply = Calls.env(400, "AppSecret错误", "");
            } else {
                reply = calls.call(method, params, base);
            }
        } catch (RuntimeException e) {
            reply = Calls.env(400, "请求格式错误: " + e.getMessage(), "");
        }
        String out = json(reply);
        log(method, appData, out);
        send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
        }
        File f = new File(store.filesDir, name);
        if (data == null && !name.contains("/") && !name.contains("..") && f.isFile()) {
            data = Files.readAllBytes(f.toPath());
        }
        log("GET /files/" + name, "", data == null ? "404" : data.length + " bytes");
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".spx") ? "audio/ogg" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /**
     * Reply JSON. Many of the app's parsers drop a reply whose text holds "false" anywhere, and the
     * replies carry no JSON booleans, so the word is written with a JSON escape inside strings.
     */
    private static String json(Map<String, Object> reply) {
        return GSON.toJson(reply).replace("false", "\\u0066alse");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void log(String what, String in, String out) {
        String line = "[stubserver] " + what + " <= " + shorten(in) + " => " + shorten(out);
        System.out.println(line.replaceAll("(\"password\"\\s*:\\s*\")[^\"]*\"", "$1***\""));
    }

    private static String shorten(String s) {
        s = String.valueOf(s).replaceAll("\\s*[\r\n]+\\s*", " ");
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    /** multipart/form-data: text fields as String, file parts as Part. */
    private static Map<String, Object> multipart(byte[] body, String type) {
        Map<String, Object> out = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return out;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(h + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILENAME.matcher(part.substring(0, h));
            out.put(name.group(1), file.find() ? new Part(file.group(1), data) : new String(data, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The app's utils/GetMD5: 32 lowercase hex digits of the text's low bytes. */
    static String md5(String text) {
        try {
            byte[] bytes = new byte[text.length()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) text.charAt(i);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Part {
        final String name;
        final byte[] data;

        Part(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
