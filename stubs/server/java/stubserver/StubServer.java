// Server stand-in for the app's backend: answers proxy requests by path, whatever host they name (JDK HttpServer + Gson).
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    /** Replies that skip the stale-token test: the app parses these straight into their bean (SERVER_API 2.3). */
    private static final Set<String> NO_STALE = new HashSet<>(Arrays.asList(
            "/user/userLogin", "/user/oauthLogin", "/user/unBundLogin", "/user/resetPassword", "/user/uploadImage",
            "/courseStudent/watchCourseOffline", "/course/searchCourse", "/msgCenter/sysMsgCenter", "/msgCenter/readMsg",
            "/leiTai/leiRank", "/course/exam/examInfo", "/clazz/toClazzExam", "/myExam/beginMyExam", "/course/exam/buildExam"));
    private static final String[] BASES = {"/alms-zxapi/api", "/alms-api/api", "/api"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Avatars uploaded by uploadImage, by URL path; they replace the generated image. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        new Users(this).register(routes);
        new Courses(store).register(routes);
        new Classes(store).register(routes);
        new Exams(store).register(routes);
        new Extras(store).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (0 = a free port) with the state loaded from the data file. */
    public static StubServer start(int port) throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        return new StubServer(port, new Store(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Test hook: the newest app version the pgyer update call reports. */
    public void setLatestVersion(int code, String name) {
        synchronized (store) { store.d.latestVersion.versionCode = code; store.d.latestVersion.versionName = name; }
    }

    /** Test hook: stored feedback as "studentId|info|contact" lines, oldest first. */
    public List<String> feedback() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Feedback f : store.feedback) out.add(f.student + "|" + f.info + "|" + f.contact);
            return out;
        }
    }

    public static void main(String[] a) throws Exception {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8099);
        System.out.println("stub server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    // ---- dispatch ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/pgyer/update")) { json(ex, pgyer()); return; }
            if (path.matches(".*\\.(png|jpg|jpeg|gif)")) { image(ex, path); return; }
            if (path.matches(".*\\.(mp4|mp3|apk)")) { bytes(ex, path); return; }
            if (path.startsWith("/files/page/")) { page(ex, path); return; }
            for (String b : BASES) if (path.startsWith(b + "/")) { path = path.substring(b.length()); break; }
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Function<Req, Object> route = routes.get(path);
            if (route == null) { send(ex, 404, "application/json;charset=UTF-8", "{\"error_code\":\"1\",\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8)); return; }
            Req q = new Req(path, uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            Object reply;
            synchronized (store) {
                String t = q.token();
                if (!NO_STALE.contains(path) && store.staleTokens.containsKey(t) && !store.tokens.containsKey(t))
                    reply = Store.obj("error_code", "5", "msg", "您的账号已经在其他设备上登录！");
                else reply = route.apply(q);
            }
            json(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object pgyer() {
        synchronized (store) {
            Store.Version v = store.d.latestVersion;
            return Store.obj("versionCode", String.valueOf(v.versionCode), "versionName", v.versionName,
                    "downloadURL", v.downloadURL, "releaseNote", v.releaseNote);
        }
    }

    private void json(HttpExchange ex, Object reply) throws IOException {
        String text = reply instanceof JsonElement
                ? new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) reply) : String.valueOf(reply);
        send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    // ---- files the data names: images, media, pages, the APK ----
    private void image(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (store) { b = uploads.get(path); }
        send(ex, 200, "image/png", b != null ? b : png(64, 64, path.hashCode() | 0x404040));
    }

    /** A plain PNG of one colour (0xRRGGBB). */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());

    }

    /** A small file of bytes derived from the path; "Range: bytes=N-" resumes a download. */
    private static void bytes(HttpExchange ex, String path) throws IOException {
        byte[] all = new byte[32 * 1024];
        new Random(path.hashCode()).nextBytes(all);
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(all.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
            send(ex, 206, type, Arrays.copyOfRange(all, from, all.length));
        } else send(ex, 200, type, all);
    }

    /** The HTML page of a page course (types 3-6), found by its media_url; it holds the audio the visual page plays. */
    private void page(HttpExchange ex, String path) throws IOException {
        Store.Course c = null;
        synchronized (store) { for (Store.Course k : store.d.courses) if (k.media_url.endsWith(path)) c = k; }
        if (c == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + c.name + "</title></head><body><h1>" + c.name
                + "</h1><p>" + c.intro + "</p><audio src=\"/files/media/" + c.id + ".mp3\"></audio></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
