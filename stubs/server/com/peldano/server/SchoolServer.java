// Stand-in for the school's server (not had here): a small working replacement that serves the
// data files under data/<school id>/, keeps feedback and device registrations in files, and
// answers as the app's ApiService and NotificationService expect.
// Start: java stubs/server/com/peldano/server/SchoolServer.java [port] [data dir] [store dir]
package com.peldano.server;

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
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    /** Files the app asks download.php for; each is data/<school id>/<file>.json. */
    private static final List<String> FILES = List.of("Schedule", "EventClosures", "Facilities", "Ads",
            "Clubs", "Programs", "Notifications", "Intramurals");
    /** {{day+N}} in a data file stands for the date N days from today, as yyyy-MM-dd. */
    private static final Pattern DAY = Pattern.compile("\\{\\{day([+-]\\d+)\\}\\}");

    private final HttpServer server;
    private final Path data;
    private final Path store;

    public SchoolServer(int port, Path data, Path store) throws IOException {
        this.data = data;
        this.store = store;
        Files.createDirectories(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's settings point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Path feedbackFile() {
        return store.resolve("feedback.txt");
    }

    public Path registrationsFile() {
        return store.resolve("registrations.txt");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/schools/download.php")) {
                download(exchange, query);
            } else if (path.equals("/schoolsubmitfeedback.php")) {
                keep(exchange, query, feedbackFile(), "Success.", "school_id", "name", "email", "comments");
            } else if (path.equals("/api/register.php")) {
                keep(exchange, query, registrationsFile(), "Registered.", "schoolid", "appname", "appversion",
                        "appplatform", "devicetoken", "devicename", "devicemodel", "deviceversion");
            } else if (path.startsWith("/api/getschedulejson/")) {
                sendData(exchange, schoolDir(path.substring("/api/getschedulejson/".length())), "rss.json");
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, data.resolve("images"), path.substring("/images/".length()), "image/png");
            } else {
                send(exchange, 404, "text/plain", "Not found.".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void download(HttpExchange exchange, Map<String, String> query) throws IOException {
        Path school = schoolDir(query.get("schoolid"));
        String file = query.get("file");
        if ("Ad".equals(file)) {
            sendFile(exchange, school == null ? null : school.resolve("ads"), query.get("id") + ".png", "image/png");
        } else if (FILES.contains(file)) {
            sendData(exchange, school, file + ".json");
        } else {
            send(exchange, 404, "text/plain", "Unknown file.".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Appends the request's fields as one line to the file, when none is missing or empty. */
    private void keep(HttpExchange exchange, Map<String, String> query, Path file, String answer,
                      String... fields) throws IOException {
        StringBuilder line = new StringBuilder();
        for (String field : fields) {
            String value = query.get(field);
            if (value == null || value.isEmpty()) {
                send(exchange, 400, "text/plain", ("Missing " + field + ".").getBytes(StandardCharsets.UTF_8));
                return;
            }
            line.append(field).append('=').append(value.replace('\n', ' ').replace('\t', ' ')).append('\t');
        }
        synchronized (this) {
            Files.writeString(file, line.append('\n'), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The school's data folder, null for an unknown school. */
    private Path schoolDir(String schoolId) {
        if (schoolId == null || !schoolId.matches("[A-Za-z0-9_-]+")) {
            return null;
        }
        Path dir = data.resolve(schoolId);
        return Files.isDirectory(dir) ? dir : null;
    }

    private void sendData(HttpExchange exchange, Path school, String name) throws IOException {
        Path file = school == null ? null : school.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Unknown school or file.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = Files.readString(file, StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
        Matcher matcher = DAY.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, LocalDate.now().plusDays(Long.parseLong(matcher.group(1))).toString());
        }
        matcher.appendTail(out);
        send(exchange, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, Path dir, String name, String type) throws IOException {
        Path file = dir == null || !name.matches("[A-Za-z0-9_-]+\\.png") ? null : dir.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Unknown image.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        Path store = Paths.get(args.length > 2 ? args[2] : "target/server-store");
        SchoolServer server = new SchoolServer(port, data, store);
        server.start();
        System.out.println("School server at " + server.baseUrl() + ", data " + data.toAbsolutePath());
    }
}
