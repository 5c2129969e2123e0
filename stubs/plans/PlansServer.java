// Stand-in for the recharge-plans HTTP server, which the app cannot reach here.
// Serves GET /v1/g/recharge-plans/mobile?operator=..&circle=..[&items_per_page=30][&page_count=1]
// with the matching plans from a tab-separated data file, as JSON, one plan per group.
// A plan matches when its operator equals `operator` and its circle equals `circle` or is `*`
// (ignoring case). Binds to 127.0.0.1 only and uses only the JDK.
// Run from the project root: java stubs/plans/PlansServer.java [port] [data-file]
// port defaults to 8089; data-file defaults to stubs/plans/plans.tsv relative to the current directory.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class PlansServer {
    static final String PATH = "/v1/g/recharge-plans/mobile", TEXT = "text/plain; charset=utf-8";

    record Plan(String operator, String circle, String category, int price, String validity, String description) {}

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/plans/plans.tsv");
        List<Plan> plans = load(file);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, plans);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, TEXT, "Internal error\n");
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Plans stand-in listening on http://127.0.0.1:" + port
                + " (" + plans.size() + " plans from " + file + ")");
    }

    static List<Plan> load(Path file) throws IOException {
        List<Plan> plans = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) { // line 0 is the header
            String line = lines.get(i);
            if (line.isBlank()) continue;
            String[] f = line.split("\t", -1);
            if (f.length != 6) throw new IOException(file + ":" + (i + 1) + ": expected 6 columns");
            plans.add(new Plan(f[0], f[1], f[2], Integer.parseInt(f[3].trim()), f[4], f[5]));
        }
        return plans;
    }

    static void handle(HttpExchange ex, List<Plan> plans) throws IOException {
        if (!PATH.equals(ex.getRequestURI().getRawPath())) {
            send(ex, 404, TEXT, "Not found\n");
            return;
        }
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, TEXT, "Method not allowed\n");
            return;
        }
        Map<String, String> q;
        try {
            q = parseQuery(ex.getRequestURI().getRawQuery());
        } catch (IllegalArgumentException e) {
            send(ex, 400, TEXT, "Bad query\n");
            return;
        }
        String operator = q.get("operator"), circle = q.get("circle");
        int perPage = positive(q.get("items_per_page"), 30);
        int page = positive(q.get("page_count"), 1);

        List<Plan> matches = new ArrayList<>();
        if (operator != null && circle != null) {
            for (Plan p : plans) {
                if (p.operator().equalsIgnoreCase(operator)
                        && (p.circle().equals("*") || p.circle().equalsIgnoreCase(circle))) {
                    matches.add(p);
                }
            }
        }
        long start = Math.min((long) (page - 1) * perPage, matches.size());
        long end = Math.min(start + perPage, matches.size());
        StringBuilder json = new StringBuilder("{\"groups\":[");
        for (int i = (int) start; i < end; i++) {
            Plan p = matches.get(i);
            if (i > start) json.append(',');
            json.append("{\"price\":").append(p.price())
                .append(",\"products\":[{\"price\":").append(p.price())
                .append(",\"validity\":").append(str(p.validity()))
                .append(",\"description\":").append(str(p.description()))
                .append(",\"category\":{\"name\":").append(str(p.category()))
                .append("}}]}");
        }
        json.append("],\"hasMore\":").append(end < matches.size()).append('}');
        send(ex, 200, "application/json; charset=utf-8", json.toString());
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static int positive(String s, int def) {
        try {
            int n = Integer.parseInt(s == null ? "" : s.trim());
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
