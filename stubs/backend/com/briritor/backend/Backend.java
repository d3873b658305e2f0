/*
 * Stand-in for the app's HTTP backend (deeps175api.php and firenotification/), which can't be had.
 * A small server on 127.0.0.1 that answers the requests the app makes, working from its own data
 * (stubs/backend/data/data.json: categories, artists, users, more-apps, one app_update entry and
 * videos of both orientations) and serving its own tiny media files (stubs/backend/media/:
 * thumbnails, avatars, category/artist/app icons, push.png, short fake MP4 clips) under /media/.
 * It filters, pages, orders by views, searches tags, counts views and downloads, checks logins and
 * keeps reports, tokens and uploaded videos. All state lives in memory; the files are only read.
 * The directory is stubs/backend relative to the working directory, or the system property
 * backend.dir.
 */
package com.briritor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Backend {
    static final int LIMIT = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path mediaDir;
    private final Map<String, List<Map<String, String>>> data;
    private final List<Map<String, String>> videos;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> tokens = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private Backend(Path dir) throws IOException {
        mediaDir = dir.resolve("media");
        try (Reader r = Files.newBufferedReader(dir.resolve("data").resolve("data.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, String>>> raw = GSON.fromJson(r,
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            data = new LinkedHashMap<>();
            raw.forEach((k, list) -> data.put(k, list.stream().map(LinkedHashMap::new)
                    .collect(Collectors.toCollection(CopyOnWriteArrayList::new))));
        }
        videos = data.get("videos");
    }

    /** Starts a backend on 127.0.0.1:port (0 = any free port) in the background and returns at once. */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(Paths.get(System.getProperty("backend.dir", "stubs/backend")));
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.server.createContext("/", b::handle);
            b.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            b.server.setExecutor(b.executor);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    public String apiUrl() { return base() + "/admin/api/"; }
    public String notificationUrl() { return base() + "/admin/firenotification/"; }
    public String mediaUrl(String file) { return base() + "/media/" + file; }
    private String base() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Sets the app_update entry's status ("1" = update required). */
    public void setUpdateStatus(String status) { data.get("app_update").get(0).put("status", status); }
    /** The app_update entries themselves, for a test that adds or changes one. */
    public List<Map<String, String>> appUpdates() { return data.get("app_update"); }
    public List<Map<String, String>> reports() { return copy(reports); }
    public List<Map<String, String>> tokens() { return copy(tokens); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running");
        System.out.println("  service_url  = " + b.apiUrl());
        System.out.println("  service_url1 = " + b.notificationUrl());
        System.out.println("  media        = " + b.mediaUrl("<file>"));
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Object answer;
            if (path.equals("/admin/api/deeps175api.php")) {
                answer = api(q, ex);
            } else if (path.equals("/admin/firenotification/deeps175api.php")) {
                answer = notification(q);
            } else {
                send(ex, 404, "application/json; charset=utf-8", json(obj("success", 0, "ack_msg", "Not found")));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } catch (Throwable t) {
            try {
                send(ex, 500, "application/json; charset=utf-8", json(obj("success", 0, "ack_msg", "Server error: " + t)));
            } catch (Throwable ignored) {
                // the client is gone; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Object api(Map<String, String> q, HttpExchange ex) throws IOException {
        String req = q.getOrDefault("req", "");
        switch (req) {
            case "statuslist":
                return paged(filter(q).sorted(Comparator.comparingLong(Backend::id).reversed()).collect(Collectors.toList()), q);
            case "popularstatus":
                return paged(filter(q).sorted(Comparator.comparingLong((Map<String, String> v) -> -num(v.get("view")))
                        .thenComparingLong(Backend::id)).collect(Collectors.toList()), q);
            case "searchstatus": {
                String tag = q.getOrDefault("tag", "").toLowerCase();
                return paged(filter(q).filter(v -> v.get("tag").toLowerCase().contains(tag))
                        .sorted(Comparator.comparingLong(Backend::id).reversed()).collect(Collectors.toList()), q);
            }
            case "viewstatus":
            case "downlodsstatus": {
                Map<String, String> v = video(q.get("id"));
                if (v == null) return obj("sucess", 0, "ack_msg", "No such video");
                String key = req.equals("viewstatus") ? "view" : "downloads";
                v.put(key, String.valueOf(num(v.get(key)) + 1));
                return obj("sucess", 1, "ack_msg", key + " counted");
            }
            case "cactegory": return list("categories", "category_image");
            case "artist": return list("artists", "artist_image");
            case "moreapp": return list("moreapps", "icon");
            case "app_update": return list("app_update", "icon");
            case "reportvideo": {
                if (video(q.get("status_id")) == null) return obj("success", 0, "ack_msg", "No such video");
                Map<String, String> r = new LinkedHashMap<>();
                for (String k : List.of("report_type", "email", "status_id", "description", "name")) r.put(k, q.getOrDefault(k, ""));
                reports.add(r);
                return obj("success", 1, "ack_msg", "Report Sent");
            }
            case "login":
                for (Map<String, String> u : data.get("users")) {
                    if (u.get("email").equalsIgnoreCase(q.getOrDefault("email", "").trim())
                            && u.get("password").equals(q.get("password"))) {
                        return obj("success", 1, "ack_msg", "Login Successfully", "data", obj("user_id", u.get("user_id"),
                                "user_name", u.get("user_name"), "user_imgurl", url(u.get("user_imgurl"))));
                    }
                }
                return obj("success", 0, "ack_msg", "Invalid email or password");
            case "fileUpload":
                return upload(q, ex);
            default:
                return obj("success", 0, "ack_msg", "Unknown request");
        }
    }

    private Object notification(Map<String, String> q) {
        if (!"savedata".equals(q.get("reuestfor"))) return obj("success", 0, "ack_msg", "Unknown request");
        Map<String, String> t = new LinkedHashMap<>();
        t.put("token", q.getOrDefault("token", ""));
        t.put("deviceid", q.getOrDefault("deviceid", ""));
        t.put("notification_app_id", q.getOrDefault("notification_app_id", ""));
        tokens.add(t);
        return obj("success", 1);
    }

    private Object upload(Map<String, String> q, HttpExchange ex) throws IOException {
        String type = q.getOrDefault("video_type", "");
        Map<String, String> user = find(data.get("users"), "user_id", q.get("user_id"));
        if (user == null) return obj("error", "true", "message", "Unknown user");
        if (!type.equals("1") && !type.equals("2")) return obj("error", "true", "message", "Unknown video_type");
        Multipart.Part file = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"),
                ex.getRequestBody().readAllBytes()).get("image");
        if (file == null || file.filename() == null || file.content().length == 0) {
            return obj("error", "true", "message", "No file in field image");
        }
        long id = videos.stream().mapToLong(Backend::id).max().orElse(0) + 1;
        String name = "upload-" + (uploads.size() + 1) + "-" + file.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file.content());
        Map<String, String> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(id));
        v.put("video_type", type);
        v.put("name", q.getOrDefault("videoname", "").isEmpty() ? file.filename() : q.get("videoname"));
        v.put("tag", "upload");
        v.put("category_id", "0");
        v.put("artist_id", "0");
        v.put("user_id", user.get("user_id"));
        v.put("imgurl", type.equals("1") ? "thumb-p-1.png" : "thumb-l-1.png");
        v.put("videourl", name);
        v.put("view", "0");
        v.put("downloads", "0");
        v.put("share", "0");
        v.put("status", "1");
        v.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        videos.add(v);
        return obj("error", "false", "message", "Uploaded Successfully");
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        // The lists ask for "200x200_<file>" thumbnails; the stand-in's images are already small.
        name = name.startsWith("200x200_") ? name.substring("200x200_".length()) : name;
        byte[] body = uploads.get(name);
        Path file = mediaDir.resolve(name).normalize();
        if (body == null && !name.contains("/") && file.startsWith(mediaDir.normalize()) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".3gp") ? "video/3gpp" : "application/octet-stream";
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- data helpers ----

    /** Videos matching video_type, category_id, artist_id and user_id, each only when given. */
    private java.util.stream.Stream<Map<String, String>> filter(Map<String, String> q) {
        return videos.stream().filter(v -> List.of("video_type", "category_id", "artist_id", "user_id").stream()
                .allMatch(k -> q.getOrDefault(k, "").isEmpty() || q.get(k).equals(v.get(k))));
    }

    private Map<String, Object> paged(List<Map<String, String>> all, Map<String, String> q) {
        int page = (int) Math.max(1, num(q.get("page")));
        int from = (int) Math.min(all.size(), (long) (page - 1) * LIMIT);
        List<Object> rows = all.subList(from, Math.min(all.size(), from + LIMIT)).stream()
                .map(this::videoJson).collect(Collectors.toList());
        return obj("success", 1, "page", String.valueOf(page), "total_rec", String.valueOf(all.size()),
                "limit", String.valueOf(LIMIT), "data", rows);
    }

    private Map<String, Object> videoJson(Map<String, String> v) {
        Map<String, String> u = find(data.get("users"), "user_id", v.get("user_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : List.of("id", "name", "imgurl", "videourl", "tag", "downloads", "view", "share", "status",
                "user_id", "user_name", "user_imgurl", "datetime", "video_type", "category_id", "artist_id")) {
            String val = k.equals("user_name") || k.equals("user_imgurl") ? (u == null ? "" : u.get(k)) : v.getOrDefault(k, "");
            o.put(k, k.equals("imgurl") || k.equals("videourl") || k.equals("user_imgurl") ? url(val) : val);
        }
        return o;
    }

    /** A whole data list, with the one media field made absolute. */
    private Map<String, Object> list(String key, String mediaField) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> row : data.get(key)) {
            Map<String, String> o = new LinkedHashMap<>(row);
            o.put(mediaField, url(row.get(mediaField)));
            rows.add(o);
        }
        return obj("success", 1, "data", rows);
    }

    private Map<String, String> video(String id) { return find(videos, "id", id); }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        return rows.stream().filter(r -> r.get(key).equals(value)).findFirst().orElse(null);
    }

    private String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? (file == null ? "" : file) : mediaUrl(file);
    }

    private static long id(Map<String, String> v) { return num(v.get("id")); }

    private static long num(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    private static List<Map<String, String>> copy(List<Map<String, String>> rows) {
        return rows.stream().map(LinkedHashMap::new).collect(Collectors.toList());
    }

    /** Reads a multipart/form-data body into its parts, by field name. */
    static final class Multipart {
        record Part(String filename, byte[] content) { }

        private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
        private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            Matcher bm = BOUNDARY.matcher(contentType == null ? "" : contentType);
            if (!bm.find()) return parts;
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd >= 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    Matcher n = NAME.matcher(head);
                    Matcher f = FILENAME.matcher(head);
                    byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                    if (n.find()) parts.put(n.group(1), new Part(f.find() ? f.group(1) : null, content));
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
