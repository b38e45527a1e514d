/*
 * Stand-in for the shop backend, which can't be had here: the server behind
 * com.obvavik.shop.api.ApiModule (/api/<method>) and com.hyphenate.easeui.api.ApiModule
 * (/im/<method>). A small HTTP server (JDK httpserver + Gson) on 127.0.0.1; its state lives in
 * memory in Backend, seeded from data.json beside this file (-Dshop.data=<path> names another,
 * a relative path is taken from the working directory). It plays the SMS gateway too: the
 * sign-in code of each phone is printed on its console. Pictures are plain one-colour PNGs made
 * on the fly. Test-only endpoints: /test/authCode, /test/orderPay, /test/orderShip, /test/reset,
 * served only when the tests start it (start(0, true)).
 * Start: main (port from -Dshop.port or SHOP_PORT, default 12306), without the test endpoints.
 */
package com.obvavik.shop.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {

    static final Gson GSON = new Gson();
    private static final int[] COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD};

    private final HttpServer http;
    private final String base;
    private final boolean testEndpoints;
    private Backend backend;

    /** A business error: answered with HTTP 200 and this code and message in the body. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its query, form or JSON fields, uploaded files and bearer token. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();
        JsonElement json;
        String token;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private ShopServer(int port, boolean testEndpoints) throws IOException {
        this.testEndpoints = testEndpoints;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new Backend(base);
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. Only the tests serve /test/*. */
    public static ShopServer start(int port, boolean testEndpoints) throws IOException {
        ShopServer server = new ShopServer(port, testEndpoints);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("shop.port", System.getenv("SHOP_PORT"));
        ShopServer server = start(port == null ? 12306 : Integer.parseInt(port), false);
        System.out.println("商城后台替身已启动: " + server.baseUrl());
    }

    /** The address the app's Constant.SERVER_URL is pointed at, ending with "/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reads the seed data, with every "pic/…" or "video/…" path made an address of this server. */
    static Backend.Seed seed(String base) {
        File file = new File(System.getProperty("shop.data", "stubs/com/obvavik/shop/server/data.json"));
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return GSON.fromJson(text.replaceAll("\"(pic|video)/", "\"" + base + "$1/"), Backend.Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("shop data not found: " + file.getAbsolutePath(), e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/pic/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/")) {
                byte[] file = backend.file(path.substring(7));
                send(ex, file == null ? 404 : 200, "image/" + (path.endsWith(".png") ? "png" : "jpeg"), file == null ? new byte[0] : file);
            } else if (path.endsWith("/privacyPolicy.html")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>隐私政策</h3><p>我们只收集提供服务所必需的信息,不会向第三方出售您的个人信息。</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** The one dispatcher: /api/X and /im/x call Backend's public method of that name, /test/x its testX. */
    private void api(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[1].matches(testEndpoints ? "api|im|test" : "api|im")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String name = parts[1].equals("test") ? "test" + Character.toUpperCase(parts[2].charAt(0)) + parts[2].substring(1) : parts[2];
        Req req = parse(ex);
        Map<String, Object> body = new HashMap<>();
        synchronized (this) {
            try {
                Object data;
                if (name.equals("testReset")) {
                    backend = new Backend(base);
                    data = "ok";
                } else {
                    Method method = Backend.class.getMethod(name, Req.class);
                    data = method.invoke(backend, req);
                }
                body.put("code", 200);
                body.put("message", "success");
                body.put("data", data);
            } catch (NoSuchMethodException e) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e.getCause();
                if (!(cause instanceof Fail)) {
                    e.printStackTrace();
                    cause = new Fail(500, "服务器繁忙,请稍后再试");
                }
                body.put("code", ((Fail) cause).code);
                body.put("message", cause.getMessage());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        req.token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        form(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1), req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                req.json = new JsonParser().parse(text);
                if (req.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                        if (e.getValue() instanceof JsonPrimitive) req.p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                form(text, req.p);
            }
        }
        return req;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body (read as ISO-8859-1, so bytes survive) into fields and files. */
    private static void multipart(String body, String boundary, Req req) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                req.files.add(bytes);
                req.fileNames.add(file.group(1));
            } else if (name.find()) {
                req.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 160×160 PNG of one colour picked by the picture's name. */
    static byte[] png(String name) throws IOException {
        int size = 160, rgb = COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
