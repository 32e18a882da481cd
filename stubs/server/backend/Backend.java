/*
 * Stand-in for the app's back end, which can't be had here (it is not rebuilt). One small
 * in-process HTTP server that the start and the tests run: the JVM's http.proxyHost/proxyPort
 * point HttpURLConnection at it, so it receives every request the app makes to its hosts and
 * answers as the proxy. An endpoint path (after the host, with "//" collapsed) is answered with
 * the JSON of stubs/server/data/<path>.json, an image path with a small placeholder picture, an
 * unknown path with a JSON error; https URLs reach it over http too. Requests that carry an
 * RSA-encrypted "param" field (BaseAsyEncPost) are decrypted with the project's key pair in
 * src/main/assets, and their answer is encrypted.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One request as the stand-in received it: its endpoint path and its parameters (decrypted). */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private static final Path DATA = Paths.get("stubs/server/data");
    private static final Path ASSETS = Paths.get("src/main/assets");
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(png|jpe?g|gif|webp|bmp)$");

    private static HttpServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend() {
    }

    /** Starts the stand-in once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        httpsOverHttp();
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return server.getAddress().getPort();
    }

    /**
     * The stand-in speaks plain HTTP only, so https URLs the app names (the captcha calls, pictures)
     * go to it over http through the same proxy setting. Set once for the JVM.
     */
    private static void httpsOverHttp() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM
        }
    }

    /** Answers {@code path} with {@code json} instead of its data file until {@link #reset()}. */
    public static void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Drops the answers set by {@link #answer} and the requests recorded so far. */
    public static void reset() {
        answers.clear();
        requests.clear();
    }

    /** The requests received so far, oldest first. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request to {@code path}, or null. */
    public static Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
            path = URLDecoder.decode(path, "UTF-8").trim();
            byte[] body = readAll(exchange.getRequestBody());
            if (IMAGE.matcher(path).matches()) {
                send(exchange, "image/png", placeholderPng());
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, params);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            boolean encrypted = false;
            String param = params.get("param");
            if (param != null && !param.trim().startsWith("{")) {
                params.put("param", rsa(Cipher.DECRYPT_MODE, privateKey(), param));
                encrypted = true;
            }
            requests.add(new Request(path, params));
            String json = answers.get(path);
            if (json == null) {
                Path file = DATA.resolve(path + ".json");
                json = Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                        : "{\"code\":404,\"message\":\"no such endpoint: " + path + "\"}";
            }
            if (encrypted) {
                json = rsa(Cipher.ENCRYPT_MODE, publicKey(), json);
            }
            send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, "application/json", ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts by name; a file part is recorded as "file:<its file name>". */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher part = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n(.*?)\\r\\n--"
                + Pattern.quote(boundary), Pattern.DOTALL).matcher(text);
        while (part.find()) {
            String value = part.group(2) != null ? "file:" + part.group(2)
                    : new String(part.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(part.group(1), value);
        }
    }

    private static Key publicKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem("rsa_public_key.pem")));
    }

    private static Key privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem("pkcs8_rsa_private_key.pem")));
    }

    private static byte[] pem(String name) throws IOException {
        String text = new String(Files.readAllBytes(ASSETS.resolve(name)), StandardCharsets.US_ASCII);
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    /** RSA/ECB/PKCS1Padding in blocks, Base64 outside, as the app's SecretRSA does. */
    private static String rsa(int mode, Key key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        boolean encrypt = mode == Cipher.ENCRYPT_MODE;
        byte[] in = encrypt ? text.getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(text.trim());
        int block = encrypt ? 117 : 128;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return encrypt ? Base64.getEncoder().encodeToString(out.toByteArray()) : out.toString("UTF-8");
    }

    /** A 64x64 solid light-grey PNG. */
    private static byte[] placeholderPng() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0xCCCCCC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
