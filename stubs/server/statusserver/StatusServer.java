/*
 * Stand-in for the outside servers the app talks to, which can't be had here: the status API
 * (www.status-host.example, www.video-status.example) and the video converter (yt1s.com).
 * A small working HTTP server on this machine (the JDK's com.sun.net.httpserver): every answer
 * is computed from its own data file, videos.tsv, and it serves the video file and thumbnail too.
 * The app reaches it through HttpClient's "vidstatus.server" setting.
 */
package statusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Loads a tab-separated video list into memory and answers HTTP on a port the system picks on the
 * loopback address. It serves paged listings and searches, counter increments, a
 * search-then-convert exchange that yields a download link, and the file and thumbnail downloads.
 * The counters are AtomicIntegers that the update path bumps and the listings report, and callers
 * can read them, along with per-path request tallies, through count and requests.
 */
public final class StatusServer implements AutoCloseable {
    public static final int PAGE_SIZE = 5;
    private static final Path DATA = Paths.get("stubs", "server");

    private static final class Video {
        int id;
        String videoId, title, category, tags;
        final Map<String, AtomicInteger> counts = new HashMap<>();
        boolean removed, audioOnly;
    }

    private final List<Video> videos = new ArrayList<>();
    private final byte[] videoFile;
    private final byte[] thumbnail;
    private final HttpServer server;
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    public StatusServer() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("videos.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) continue;
            String[] f = line.split("\t");
            Video v = new Video();
            v.id = Integer.parseInt(f[0]);
            v.videoId = f[1];
            v.title = f[2];
            v.category = f[3];
            v.tags = f[4];
            v.counts.put("view", new AtomicInteger(Integer.parseInt(f[5])));
            v.counts.put("share", new AtomicInteger(Integer.parseInt(f[6])));
            v.counts.put("download", new AtomicInteger(Integer.parseInt(f[7])));
            v.removed = f[8].equals("yes");
            v.audioOnly = f[8].equals("audio");
            videos.add(v);
        }
        // Each video served from /files/ gets these same bytes and each thumbnail the same image,
        // unlike a real video host, where every video has its own file and picture.
        videoFile = Files.readAllBytes(DATA.resolve("video.mp4"));
        thumbnail = Files.readAllBytes(DATA.resolve("thumb.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The base URL to give the app's "vidstatus.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A video's counter now: kind is view, share or download. */
    public int count(String kind, String videoId) {
        return find(videoId).counts.get(kind).get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** How many requests for this path have come in. */
    public int requests(String path) {
        return requests.getOrDefault(path, new AtomicInteger()).get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        requests.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        String[] p = path.substring(1).split("/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/api/v1/vstatus/") && p.length >= 4) {
            List<Video> list;
            int page = 1;
            switch (p[3]) {
                case "popular":
                    list = sorted(Comparator.comparingInt((Video v) -> -v.counts.get("view").get()));
                    page = Integer.parseInt(p[4]);
                    break;
                case "recent":
                    list = sorted(Comparator.comparingInt((Video v) -> -v.id));
                    page = Integer.parseInt(p[4]);
                    break;
                case "random":
                    list = new ArrayList<>(videos);
                    Collections.shuffle(list);
                    break;
                case "search":
                    String query = URLDecoder.decode(p[4], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                    list = filter(v -> (v.title + " " + v.tags).toLowerCase(Locale.ROOT).contains(query));
                    page = Integer.parseInt(p[5]);
                    break;
                default:
                    list = null;
            }
            if (list != null) {
                int from = Math.min((page - 1) * PAGE_SIZE, list.size());
                json(exchange, list.subList(from, Math.min(from + PAGE_SIZE, list.size())).stream()
                        .map(v -> videoJson(v, base)).collect(Collectors.joining(",", "[", "]")));
                return;
            }
        } else if (path.startsWith("/api/v1/vidstatus/update/") && p.length == 6 && p[4].endsWith("_count")) {
            Video v = find(p[5]);
            AtomicInteger counter = v == null ? null : v.counts.get(p[4].replace("_count", ""));
            if (counter != null) {
                json(exchange, "{\"status\":\"ok\",\"count\":" + counter.incrementAndGet() + "}");
                return;
            }
        } else if (path.equals("/api/ajaxSearch/index")) {
            String q = form(exchange).getOrDefault("q", "");
            Video v = find(q.substring(q.indexOf("v=") + 2));
            if (v == null || v.removed) {
                json(exchange, "{\"status\":\"ok\",\"mess\":\"No video found.\"}");
            } else {
                // The size offered is that of the one shared file, so each quality lists the same
                // size, where a real converter reports a different size for each quality.
                String size = String.format(Locale.ROOT, "%.1f KB", videoFile.length / 1024.0);
                json(exchange, "{\"status\":\"ok\",\"vid\":" + quote(v.videoId) + ",\"title\":" + quote(v.title)
                        + ",\"links\":{" + (v.audioOnly ? "" : "\"mp4\":{\"1\":" + link(v, "360p", size) + ",\"2\":"
                        + link(v, "auto", size) + "},") + "\"mp3\":{\"1\":" + link(v, "128kbps", size) + "}}}");
            }
            return;
        } else if (path.equals("/api/ajaxConvert/convert")) {
            Map<String, String> form = form(exchange);
            Video v = find(form.getOrDefault("vid", ""));
            if (v != null && !v.removed && form.getOrDefault("k", "").startsWith(key(v, ""))) {
                json(exchange, "{\"status\":\"ok\",\"c_status\":\"CONVERTED\",\"dlink\":"
                        + quote(base + "/files/" + v.videoId + ".mp4") + "}");
            } else {
                json(exchange, "{\"status\":\"ok\",\"c_status\":\"FAILED\"}");
            }
            return;
        } else if (path.startsWith("/files/") && path.endsWith(".mp4")) {
            Video v = find(p[1].replace(".mp4", ""));
            if (v != null && !v.removed) {
                send(exchange, 200, "video/mp4", videoFile);
                return;
            }
        } else if (path.startsWith("/thumbs/") && path.endsWith(".png") && find(p[1].replace(".png", "")) != null
                && !find(p[1].replace(".png", "")).removed) {
            send(exchange, 200, "image/png", thumbnail);
            return;
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private Video find(String videoId) {
        return videos.stream().filter(v -> v.videoId.equals(videoId)).findFirst().orElse(null);
    }

    private List<Video> sorted(Comparator<Video> order) {
        return videos.stream().sorted(order).collect(Collectors.toList());
    }

    private List<Video> filter(Predicate<Video> test) {
        return videos.stream().filter(test).collect(Collectors.toList());
    }

    private static String key(Video v, String quality) {
        return Integer.toHexString(v.videoId.hashCode()) + "_" + quality;
    }

    private static String link(Video v, String quality, String size) {
        return "{\"k\":" + quote(key(v, quality)) + ",\"q\":" + quote(quality) + ",\"size\":" + quote(size) + "}";
    }

    private static String videoJson(Video v, String base) {
        return "{\"id\":" + v.id + ",\"videoId\":" + quote(v.videoId) + ",\"title\":" + quote(v.title)
                + ",\"category\":" + quote(v.category) + ",\"tags\":" + quote(v.tags)
                + ",\"thumb\":" + quote(base + "/thumbs/" + v.videoId + ".png")
                + ",\"viewCount\":" + v.counts.get("view") + ",\"shareCount\":" + v.counts.get("share")
                + ",\"downloadCount\":" + v.counts.get("download") + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
