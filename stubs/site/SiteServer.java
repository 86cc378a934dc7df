/*
 * Stand-in for the app's web site (Server_Side.Constant, notif.GCM_Config), not part of the app:
 * a small HTTP server on this machine's loopback address for the start command and the tests.
 * It serves the cards it holds in its folder (cards/*.jpg, each with its .txt text beside it) and
 * the card list cards.php, and answers cpanel/registerGCM.php, recording each registration.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteServer {
    private final File folder;
    private final HttpServer server;
    /** every request, as path?query */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** every successful registration, as "email gcm_id app_type" */
    public final List<String> registrations = Collections.synchronizedList(new ArrayList<>());

    public SiteServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** the site's root address, to set as the system properties site.url (and + cpanel/, gcm.base.url) */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        if (path.endsWith("/cards.php")) {
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String card : cards()) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("\"cards/").append(card).append('"');
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/registerGCM.php")) {
            Map<String, String> params = params(query);
            String email = params.get("email"), gcmId = params.get("gcm_id");
            boolean ok = email != null && !email.isEmpty() && gcmId != null && !gcmId.isEmpty();
            if (ok) {
                registrations.add(email + " " + gcmId + " " + params.get("app_type"));
            }
            send(exchange, 200, "application/json",
                    ("{\"status\":\"" + (ok ? "SUCCESS" : "FAILED") + "\"}").getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(folder, path.substring(path.indexOf("/cards/") + 1));
            if (path.contains("/cards/") && !path.contains("..") && file.isFile()) {
                send(exchange, 200, path.endsWith(".txt") ? "text/plain; charset=utf-8" : "image/jpeg", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** the card images the folder holds, sorted */
    private List<String> cards() {
        String[] names = new File(folder, "cards").list((dir, name) -> name.endsWith(".jpg"));
        List<String> cards = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        Collections.sort(cards);
        return cards;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
